/*
 * Plain mutable record holding two strings and a long size, with no behaviour.
 */
package app.ui;

public final class BackupEntry {

    public String path;
    public String name;
    public long size;
}
