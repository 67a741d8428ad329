package app.ads;

import androidx.annotation.Nullable;

import java.io.IOException;

/** An IOException with an optional message. */
public final class IoFailureException extends IOException {

  public IoFailureException(@Nullable String message) {
    super(message);
  }
}
