package com.google.api.services.drive.model;

import com.google.api.client.util.Key;

import datamodel.DataModel;

/**
 * Model definition for DownloadRestriction.
 */
@SuppressWarnings("javadoc")
public final class DownloadRestriction extends DataModel {

  /**
   * Whether download is restricted for readers. The value may be {@code null}.
   */
  @Key
  private Boolean restrictedForReaders;

  /**
   * Whether download is restricted for writers. The value may be {@code null}.
   */
  @Key
  private Boolean restrictedForWriters;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getRestrictedForReaders() {
    // A boxed Boolean: null means the key was absent, which is distinct from false. Unboxing null
    // into a boolean throws NullPointerException.
    return restrictedForReaders;
  }

  /**
   * Whether download is restricted for readers.
   * @param restrictedForReaders restrictedForReaders or {@code null} for none
   */
  public DownloadRestriction setRestrictedForReaders(Boolean restrictedForReaders) {
    // Returns this so setters can be chained.
    this.restrictedForReaders = restrictedForReaders;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getRestrictedForWriters() {
    return restrictedForWriters;
  }

  /**
   * Whether download is restricted for writers.
   * @param restrictedForWriters restrictedForWriters or {@code null} for none
   */
  public DownloadRestriction setRestrictedForWriters(Boolean restrictedForWriters) {
    this.restrictedForWriters = restrictedForWriters;
    return this;
  }

  @Override
  public DownloadRestriction set(String fieldName, Object value) {
    // Casts the inherited result to narrow the return type, so chained calls keep this class.
    return (DownloadRestriction) super.set(fieldName, value);
  }

  @Override
  public DownloadRestriction clone() {
    return (DownloadRestriction) super.clone();
  }

}
