/*
 * Collects the Moments that belong to one company. Once the company key is known, it asks a
 * CompanyListLoader for that company and keeps the loaded Moment in moment through a
 * SnapshotCallback.
 */
package app.billing;

import app.companies.CompanyListLoader;

import app.social.BaseLoader;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CompanyIndex {
  public final CompanyListLoader loader;
  public final ArrayList<Moment> events = new ArrayList<>();
  public int selectedIndex;
  public String thumbnailUrl;
  public String label;
  /**
   * Read once from the first event's companyKey field and never replaced after it is set.
   */
  public String companyKey;
  public String companyName;
  public String lastKey;
  public int count;
  public Moment moment;

  {
    loader = new CompanyListLoader();
  }

  public final void add(PlayableEvent event) {
    Object companyKey = this.companyKey;
    if (companyKey == null) {
      Object obj = event.inner.getField("companyKey");
      this.companyKey = obj instanceof String ? (String) obj : null;
    }
    // Without a company key, the event's own key becomes the company name instead.
    if (this.companyKey == null) {
      this.companyName = event.getKey();
    }
    else if (events.size() == 1) {
      Object obj2 = this.companyKey;
      Intrinsics.checkNotNull(obj2);
      if (((String) obj2).length() > 0) {
        SnapshotCallback callback = new SnapshotCallback(this, 0);
        BaseLoader baseLoader = this.loader;

        baseLoader.listener = callback;
        baseLoader.load(this.companyKey);
      }
    }
    events.add(event);
  }

  public final void addAll(String str, ArrayList arrayList) {
    this.label = str;
    Object companyKey = this.companyKey;
    if (companyKey == null) {
      // CollectionsKt.first throws on an empty list, so the list must hold at least one Moment.
      Object obj = ((Moment) CollectionsKt.first(arrayList)).getField("companyKey");
      this.companyKey = obj instanceof String ? (String) obj : null;
    }
    this.events.addAll(arrayList);
    // Only a batch of two or more Moments with a non-empty key starts a company load.
    if (arrayList.size() > 1) {
      Object obj2 = this.companyKey;
      boolean z = obj2 == null || ((String) obj2).length() == 0;
      if (!z) {
        SnapshotCallback callback = new SnapshotCallback(this, 1);
        BaseLoader baseLoader = this.loader;

        baseLoader.listener = callback;
        baseLoader.load(this.companyKey);
      }
    }
  }
}
