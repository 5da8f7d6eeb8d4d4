// Stand-in for com.lzy.okgo.model.Progress (OkGo 3.x): how far an upload has gone.
package com.lzy.okgo.model;

public class Progress {
    /** From 0 to 1. */
    public float fraction;
}
