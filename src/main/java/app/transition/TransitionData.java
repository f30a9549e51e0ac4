/*
 * Holds a transition description made of an optional fade, an optional size change, a hold flag
 * and an effects map, with value equality over those four. The printed form, equals and hashCode
 * also keep slide and scale positions, which are fixed at null in the text and at constant
 * contributions in comparison and hashing.
 */
package app.transition;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
   public final f0_2 fade;
   public final q_2 changeSize;
   public final boolean hold;
   public final Map effectsMap;

   public TransitionData(f0_2 fade, q_2 changeSize, boolean hold, Map effectsMap) {
      this.fade = fade;
      this.changeSize = changeSize;
      this.hold = hold;
      this.effectsMap = effectsMap;
   }

   // Each set bit in defaults makes the matching parameter take its default value.
   public TransitionData(f0_2 fade, q_2 changeSize, boolean hold, LinkedHashMap effectsMap, int defaults) {
      // Bits 1, 4, 0x10 and 0x20 reset fade, changeSize, hold and effectsMap; bits 2 and 8 are not
      // read. Example: defaults 0x21 yields a null fade and the v8.v_2.a map while keeping
      // changeSize and hold.
      this((defaults & 1) != 0 ? null : fade, (defaults & 4) != 0 ? null : changeSize,
              (defaults & 0x10) != 0 ? false : hold, (defaults & 0x20) != 0 ? v8.v_2.a : effectsMap);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransitionData)) {
         return false;
      } else {
         TransitionData data = (TransitionData)other;
         if (!u8.l_2.m(this.fade, data.fade)) {
            return false;
         } else if (!u8.l_2.m(null, null)) {
            return false;
         } else if (!u8.l_2.m(this.changeSize, data.changeSize)) {
            return false;
         } else if (!u8.l_2.m(null, null)) {
            return false;
         } else if (this.hold != data.hold) {
            return false;
         } else {
            return u8.l_2.m(this.effectsMap, data.effectsMap);
         }
      }
   }

   @Override
   public final int hashCode() {
      f0_2 fade = this.fade;
      // Each reserved slot adds 0 between the multiplications by 31, and effectsMap must be
      // non-null. Example: null fade, null changeSize and hold true give (0 + 1) * 31 = 31 before
      // the map's hash is added.
      int result = ((fade == null ? 0 : fade.hashCode()) * 31 + 0) * 31;
      q_2 changeSize = this.changeSize;
      result = ((result + (changeSize == null ? 0 : changeSize.hashCode())) * 31 + 0) * 31;
      result = (result + (this.hold ? 1 : 0)) * 31;
      return this.effectsMap.hashCode() + result;
   }

   @Override
   public final String toString() {
      f0_2 fade = this.fade;
      q_2 changeSize = this.changeSize;
      boolean hold = this.hold;
      Map effectsMap = this.effectsMap;
      StringBuilder builder = new StringBuilder();
      builder.append("TransitionData(fade=");
      builder.append(fade);
      builder.append(", slide=null, changeSize=");
      builder.append(changeSize);
      builder.append(", scale=null, hold=");
      builder.append(hold);
      builder.append(", effectsMap=");
      builder.append(effectsMap);
      builder.append(")");
      return builder.toString();
   }
}
