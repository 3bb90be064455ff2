package com.google.api.services.drive.model;

import com.google.api.client.util.Key;

import datamodel.DataModel;

/**
 * Model definition for DownloadRestrictionsMetadata.
 */
@SuppressWarnings("javadoc")
public final class DownloadRestrictionsMetadata extends DataModel {

  /**
   * The effective download restriction with context. The value may be {@code null}.
   */
  @Key
  private DownloadRestriction effectiveDownloadRestrictionWithContext;

  /**
   * The download restriction on this item. The value may be {@code null}.
   */
  @Key
  private DownloadRestriction itemDownloadRestriction;

  /**
   * @return value or {@code null} for none
   */
  public DownloadRestriction getEffectiveDownloadRestrictionWithContext() {
    // May be null when the key is absent, so check it before reading its reader or writer flags.
    return effectiveDownloadRestrictionWithContext;
  }

  /**
   * The effective download restriction with context.
   * @param effectiveDownloadRestrictionWithContext effectiveDownloadRestrictionWithContext or
   *        {@code null} for none
   */
  public DownloadRestrictionsMetadata setEffectiveDownloadRestrictionWithContext(DownloadRestriction effectiveDownloadRestrictionWithContext) {
    // Stores the given object itself, so later changes to that object show through here.
    this.effectiveDownloadRestrictionWithContext = effectiveDownloadRestrictionWithContext;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DownloadRestriction getItemDownloadRestriction() {
    return itemDownloadRestriction;
  }

  /**
   * The download restriction on this item.
   * @param itemDownloadRestriction itemDownloadRestriction or {@code null} for none
   */
  public DownloadRestrictionsMetadata setItemDownloadRestriction(DownloadRestriction itemDownloadRestriction) {
    this.itemDownloadRestriction = itemDownloadRestriction;
    return this;
  }

  @Override
  public DownloadRestrictionsMetadata set(String fieldName, Object value) {
    // Casts the inherited result so chained set calls keep this class as their type.
    return (DownloadRestrictionsMetadata) super.set(fieldName, value);
  }

  @Override
  public DownloadRestrictionsMetadata clone() {
    // The cast narrows the result to this class. Whether the nested DownloadRestriction objects
    // are copied depends on DataModel.clone.
    return (DownloadRestrictionsMetadata) super.clone();
  }

}
