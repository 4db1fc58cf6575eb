package callback;

/**
 * Receives a result computed elsewhere (a list, a flag). onResult hands it to setAuditPower
 * unless the implementer takes it in onResult itself.
 */
public interface AuditPowerListener {

    default void onResult(Object result) {
        setAuditPower(result);
    }

    default void setAuditPower(Object value) {
    }
}
