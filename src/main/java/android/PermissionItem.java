/*
 * Holds a permission name, a reason text and the request code to pass along with it.
 */
package android;

public class PermissionItem {
    public String name;
    public String reason;
    public int requestCode;

    public PermissionItem(String name, String reason, int requestCode) {
        this.name = name;
        this.reason = reason;
        this.requestCode = requestCode;
    }
}
