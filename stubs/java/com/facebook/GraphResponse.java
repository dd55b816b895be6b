// Stand-in for the Facebook SDK's GraphResponse: the answer of a GraphRequest (the callers read
// only the JSON object handed with it).
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
