/*
 * Creates a DataFetcher for a model and reports the fetched data's class.
 */
package android;

public interface Loader<T> {

  DataFetcher buildFetcher(Object model);

  Class<T> getDataClass();

}
