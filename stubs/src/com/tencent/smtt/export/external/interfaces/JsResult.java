// A small stand-in for Tencent X5's JsResult (TBS SDK), written from its callers: the answer to a page's alert.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void cancel();

    void confirm();
}
