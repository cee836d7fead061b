/*
 * Creates a SupportDatabase from a SupportConfig.
 */
package database;

public interface SupportOpenHelperFactory {
    SupportDatabase create(SupportConfig configuration);
}
