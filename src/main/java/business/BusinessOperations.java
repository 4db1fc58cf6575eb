package business;

import app.db.DatabaseOperations;

/**
 * The database operations bound to one entity type T.
 */
public interface BusinessOperations<T> extends DatabaseOperations {
}
