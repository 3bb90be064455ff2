/*
 * Immutable wrapper around one Drive service client, fixed at construction.
 */
package app.ui;

import com.google.api.services.drive.Drive;

public final class DriveHolder {

    public final Drive drive;

    public DriveHolder(Drive drive) {
        this.drive = drive;
    }

}
