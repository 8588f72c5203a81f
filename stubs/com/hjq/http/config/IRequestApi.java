// Stands in for EasyHttp (com.hjq.http, not served): a request; its non-static fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /**
     * Path relative to the configured server, e.g. "user/mobilelogin".
     */
    String getApi();
}
