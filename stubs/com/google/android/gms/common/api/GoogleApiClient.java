/*
 * Stand-in for Google Play services' API client: Google Play services can't run here, and the app
 * only declares a field of this type.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
