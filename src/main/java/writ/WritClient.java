package writ;

/**
 * Client handle of the writ (document) service, as returned by app.service.WritService.getClient().
 */
public class WritClient {
}
