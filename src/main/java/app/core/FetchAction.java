/*
 * A zero-argument callback whose work is chosen by actionId: 0 refetches the encoders, 1 recounts
 * selections, and any other value requests the target's company encoders when a companyKey exists,
 * and otherwise recounts. invoke delegates to execute for every id, so the action can be passed
 * wherever a Function0 is expected.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.callback.MapBuilder;

import kotlin.jvm.internal.Lambda;

import app.billing.AppState;

import u8.Intrinsics;

public final class FetchAction extends Lambda implements Function0 {

  public final int actionId;
  public final EncoderDialogController owner;

  public FetchAction(EncoderDialogController owner, int actionId) {
    super(0);
    this.actionId = actionId;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.actionId) {
      case 0 -> {
        execute();
        return unit;
      }
      case 1 -> {
        execute();
        return unit;
      }
      default -> {
        execute();
        return unit;
      }
    }
  }

  public final void execute() {
    int actionId = this.actionId;
    EncoderDialogController owner = this.owner;
    switch (actionId) {
      case 0 -> {
        owner.fetchEncoders();
        return;
      }
      case 1 -> {
        owner.updateCount();
        return;
      }
      default -> {
        // Used only when it is a non-empty String; null or any other type falls through to an
        // immediate recount.
        Object value = owner.target.getField("companyKey");
        String key = value instanceof String ? (String) value : null;
        if (!(key == null || key.length() == 0)) {
          // Action 1 is handed to the request's listeners so they can trigger the recount.
          FetchAction fetch = new FetchAction(owner, 1);
          Intrinsics.checkNotNullParameter(key, "key");
          AppState.getServer().get(
                  MapBuilder.concat("/companies/", key, "/encoders"),
                  new OptionsListener(owner, fetch, 0),
                  new CameraOption2(fetch, 0));
          return;
        }
        owner.updateCount();
      }
    }
  }
}
