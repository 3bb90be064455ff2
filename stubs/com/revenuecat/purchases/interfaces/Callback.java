// Stand-in for the RevenueCat SDK callback interface com.revenuecat.purchases.interfaces.Callback
// (billing is not available here). Nothing but the type, which
// its merged dispatcher casts to; add members as callers need them.
package com.revenuecat.purchases.interfaces;

public interface Callback<T> {
}
