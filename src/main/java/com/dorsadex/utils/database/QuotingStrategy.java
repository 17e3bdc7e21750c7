package com.dorsadex.utils.database;

/**
 * Quotes a database object name, such as a table or column, for the caller's database. The
 * library's caller hands in the implementation; DataStoreUtils only calls it.
 */
public interface QuotingStrategy {

    String quoteObject(String name, boolean quote);
}
