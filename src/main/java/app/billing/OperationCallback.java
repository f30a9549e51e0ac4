/*
 * Reports a FileDocument operation's success, or its failure with the cause.
 */
package app.billing;

import storage.FileDocument;

public interface OperationCallback {
  void onSuccess(FileDocument image);
  void onError(FileDocument  image, Exception cause);
}
