// Stand-in for the UpdatePlugin library: a small working replacement written from the app's callers.
package org.lzh.framework.updatepluginlib.model;

public enum HttpMethod {
    GET, POST
}
