/*
 * Runs DRM provisioning and key responses on the session f_2 on the given looper's thread. Each
 * message carries a request/response Pair; what 1 goes to onProvisionResponse, what 2 to
 * onKeyResponse, and other codes are dropped.
 */
package io.bidmachine.media3.exoplayer.drm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

public final class e_2 extends Handler {
    final f_2 this$0;

    public e_2(f_2 session, Looper looper) {
      super(looper);
      this.this$0 = session;
    }

    @Override
    public void handleMessage(Message msg) {
      // msg.obj must be a Pair; any other object throws ClassCastException here.
      Pair<Object, ?> requestAndResponse = (Pair<Object, ?>) msg.obj;
      Object request = requestAndResponse.first;
      Object response = requestAndResponse.second;
      switch (msg.what) {
        case 1: // provisioning response
          this$0.onProvisionResponse(request, response);
          break;
        case 2: // key response
          this$0.onKeyResponse(request, response);
          break;
        default:
          break;
      }
    }
  }
