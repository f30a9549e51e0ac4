/*
 * Stores each Moment loaded for a CompanyIndex in its moment field; the set argument and removals
 * are ignored.
 */
package app.billing;

import androidx.annotation.Nullable;

import app.social.Callback2;

import java.util.Set;

public final class SnapshotCallback implements Callback2 {
  public final int kind;
  public final CompanyIndex index;

  public SnapshotCallback(CompanyIndex index, int i) {
    this.kind = i;
    this.index = index;
  }

  @Override
  public final void onLoaded(@Nullable Moment moment, @Nullable Set set) {
    // kind is 0 when created by CompanyIndex.add and 1 when created by addAll; both branches store
    // the same value.
    int i = this.kind;
    if (i != 0) {
      CompanyIndex companyIndex = this.index;

      companyIndex.moment = moment;
      return;
    }
    CompanyIndex companyIndex2 = this.index;

    companyIndex2.moment = moment;
  }

  @Override
  public void onRemoved(Moment moment) {
  }
}
