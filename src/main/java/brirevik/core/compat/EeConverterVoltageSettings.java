/*
 * Accessor interface returning a converter's native voltage setting as a double.
 */
package brirevik.core.compat;

public interface EeConverterVoltageSettings {
    double brirevik$nativeVoltageSetting();
}
