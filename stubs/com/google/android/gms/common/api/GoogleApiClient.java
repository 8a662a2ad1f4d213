// Stand-in for Google's API client, a sign-in service that is not served here: only a field type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
