/*
 * Pairs a stored device token with a user id; either may be null.
 */
package canvas.project1.note;

public class DeviceUser {
	public String device = null;
	public Long userId = null;
}
