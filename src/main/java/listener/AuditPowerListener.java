package listener;

/**
 * The result listener under the name the timer and lawcase screens import.
 */
public interface AuditPowerListener extends callback.AuditPowerListener {
}
