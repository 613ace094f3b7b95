/*
 * Names the possible sources the app package was installed from.
 */
package data.enums;

public enum PackageInstaller {
    CafeBazaar, GooglePlay, Direct, Unknown
}
