// Stand-in for RevenueCat's com.revenuecat.purchases.Purchases (billing service, not available here).
// It answers as a store where nothing was ever bought: no active entitlement, purchases refused.
// Only a test's own call (setActiveEntitlementForTest) may make an entitlement active.
package com.revenuecat.purchases;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Purchases {
    private static Purchases sharedInstance;

    private final Map<String, EntitlementInfo> activeEntitlements = new LinkedHashMap<>();
    private final List<Package> catalog = new ArrayList<>();

    private Purchases() {
        // The store's catalogue: one current offering with a monthly and a yearly plan.
        catalog.add(new Package("$rc_monthly", PackageType.MONTHLY, "premium_monthly"));
        catalog.add(new Package("$rc_annual", PackageType.ANNUAL, "premium_yearly"));
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    public static synchronized boolean isConfigured() {
        return sharedInstance != null;
    }

    /** Creates the shared instance for the app; the context and key are not used by the stand-in. */
    public static synchronized Purchases configure(Context context, String apiKey) {
        return getSharedInstance();
    }

    /** Test hook: only a test's own call makes an entitlement active. */
    public static synchronized void setActiveEntitlementForTest(String identifier, boolean active) {
        Purchases p = getSharedInstance();
        if (active) {
            p.activeEntitlements.put(identifier, new EntitlementInfo(identifier, true));
        } else {
            p.activeEntitlements.remove(identifier);
        }
    }

    /** Test hook: forget the shared instance (and any entitlement a test set). */
    public static synchronized void resetForTest() {
        sharedInstance = null;
    }

    public synchronized CustomerInfo currentCustomerInfo() {
        return new CustomerInfo(new EntitlementInfos(new LinkedHashMap<>(activeEntitlements)), null);
    }

    public void getOfferings(Function1<? super PurchasesError, Unit> onError,
                             Function1<? super Offerings, Unit> onSuccess) {
        Offering current = new Offering("default", new ArrayList<>(catalog));
        Map<String, Offering> all = new LinkedHashMap<>();
        all.put(current.getIdentifier(), current);
        onSuccess.invoke(new Offerings(current, all));
    }

    public void getCustomerInfo(Function1<? super PurchasesError, Unit> onError,
                                Function1<? super CustomerInfo, Unit> onSuccess) {
        onSuccess.invoke(currentCustomerInfo());
    }

    /** No purchase can be made here: the store answers that purchasing is not available. */
    public void purchase(PurchaseParams params,
                         Function2<? super PurchasesError, ? super Boolean, Unit> onError,
                         Function2<? super StoreTransaction, ? super CustomerInfo, Unit> onSuccess) {
        onError.invoke(new PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError,
                "Purchases are not available on this device."), Boolean.FALSE);
    }

    /** Restoring finds only what the store holds: nothing, unless a test set an entitlement. */
    public void restorePurchases(Function1<? super PurchasesError, Unit> onError,
                                 Function1<? super CustomerInfo, Unit> onSuccess) {
        onSuccess.invoke(currentCustomerInfo());
    }

    List<Package> catalog() {
        return Collections.unmodifiableList(catalog);
    }
}
