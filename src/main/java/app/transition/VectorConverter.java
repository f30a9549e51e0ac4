/*
 * Converts between Compose value types and animation vectors, one conversion per kind, and the
 * static instances serve as shared functions. Many kinds come in forward and backward pairs, such
 * as 12 and 13 or 26 and 27, that unpack a value into q.p_2, q.o or q.r_2 fields and pack them
 * back. A few kinds return constants or Unit instead. Kind 2 builds a w1_2 around RectConverter,
 * so it depends on kind 1.
 */
package app.transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import q.n1_2;
import q.w1_2;
import q.x1_2;

import y0.p0_2;

public final class VectorConverter extends kotlin.jvm.internal.Lambda implements Function1 {
   /**
    * The static instances cover neither kind 3, 4, 5, 9 nor 10; those kinds are reached only by
    * calling the constructor.
    */
   public static final VectorConverter BooleanConverter = new VectorConverter(0);
   public static final VectorConverter RectConverter = new VectorConverter(1);
   public static final VectorConverter ScopeConverter = new VectorConverter(2);
   public static final VectorConverter IntSizeConverter = new VectorConverter(6);
   public static final VectorConverter IntSizeBoxConverter = new VectorConverter(7);
   public static final VectorConverter AnimationSpecConverter = new VectorConverter(8);
   public static final VectorConverter UnitConverter = new VectorConverter(11);
   public static final VectorConverter OffsetConverter = new VectorConverter(12);
   public static final VectorConverter PointToOffsetConverter = new VectorConverter(13);
   public static final VectorConverter DpConverter = new VectorConverter(14);
   public static final VectorConverter DpToFloatConverter = new VectorConverter(15);
   public static final VectorConverter FloatConverter = new VectorConverter(16);
   public static final VectorConverter FloatValueConverter = new VectorConverter(17);
   public static final VectorConverter IntOffsetConverter = new VectorConverter(18);
   public static final VectorConverter IntOffsetFromPointConverter = new VectorConverter(19);
   public static final VectorConverter IntSizeToPointConverter = new VectorConverter(20);
   public static final VectorConverter PointToIntSizeConverter = new VectorConverter(21);
   public static final VectorConverter IntConverter = new VectorConverter(22);
   public static final VectorConverter IntValueConverter = new VectorConverter(23);
   public static final VectorConverter SizeConverter = new VectorConverter(24);
   public static final VectorConverter PointToSizeConverter = new VectorConverter(25);
   public static final VectorConverter RectToVectorConverter = new VectorConverter(26);
   public static final VectorConverter VectorToRectConverter = new VectorConverter(27);
   public static final VectorConverter InsetsConverter = new VectorConverter(28);
   public static final VectorConverter PointToInsetsConverter = new VectorConverter(29);
   // Selects which conversion invoke performs.
   public final int kind;

   public VectorConverter(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object argsUnchecked) {
      Unit unit = Unit.INSTANCE;
      // This is computed on every call but read only by kinds 6 and 7.
      long zeroSize = h9.v_2.k(0, 0);
      int kind = this.kind;
      switch(kind) {
         case 0:
            // Unboxes and reboxes the Boolean, so a non-Boolean argument fails the cast.
            return ((Boolean)argsUnchecked).booleanValue();
         case 1: {
            // The color is first converted with z0.e_2.t, then its four components are read. The
            // value from d goes first in q.r_2, ahead of h, g and e.
            long converted = y0.s_2.a(((y0.s_2)argsUnchecked).a, z0.e_2.t);
            float x = y0.s_2.h(converted);
            float y = y0.s_2.g(converted);
            float z = y0.s_2.e(converted);
            float w = y0.s_2.d(converted);
            return new q.r_2(w, x, y, z);
         }
         case 2: {
            z0.d_2 colorSpace = (z0.d_2)argsUnchecked;
            VectorConverter toVector = RectConverter;
            n.p_2 fromVector = new n.p_2(colorSpace, 1);
            w1_2 converters = x1_2.a;
            // The forward function is kind 1, and the backward one is built for the given color
            // space.
            return new w1_2(toVector, fromVector);
         }
         case 3: {
            long packed = ((p0_2)argsUnchecked).a;
            // The upper 32 bits are read back as float bits, reversing kind 4.
            return new q.p_2(Float.intBitsToFloat((int)(packed >> 32)), p0_2.a(packed));
         }
         case 4: {
            q.p_2 vector = (q.p_2)argsUnchecked;
            float first = vector.a;
            float second = vector.b;
            // Each float's raw bits fill one half, and the low half is masked with 0xFFFFFFFF
            // because casting a negative int to long sign-extends. Example: -1.0f has bits
            // 0xBF800000, which widen to 0xFFFFFFFFBF800000 and, without the mask, would set every
            // upper bit of the result.
            long packed = (long)Float.floatToRawIntBits(first) << 32 | (long)Float.floatToRawIntBits(second) & 4294967295L;
            return new p0_2(packed);
         }
         case 5: {
            n1_2 segment = (n1_2)argsUnchecked;
            // The inner switch tests the same kind again, so kind 5 gets e3.v_2.r0(0.0F, null, 7),
            // while kind 8 below gets androidx.compose.animation.a_2.b. The argument is only cast.
            switch(kind) {
               case 5:
                  return e3.v_2.r0(0.0F, null, 7);
               default:
                  return androidx.compose.animation.a_2.b;
            }
         }
         case 6: {
            long ignored = ((g2.k_2)argsUnchecked).a;
            // Every input maps to the value packed from (0, 0); the argument is only cast and
            // read.
            return new g2.k_2(zeroSize);
         }
         case 7: {
            long ignored = ((g2.k_2)argsUnchecked).a;
            return new g2.k_2(zeroSize);
         }
         case 8: {
            n1_2 segment = (n1_2)argsUnchecked;
            switch(kind) {
               case 5:
                  return e3.v_2.r0(0.0F, null, 7);
               default:
                  return androidx.compose.animation.a_2.b;
            }
         }
         case 9: {
            q.l_2 scope = (q.l_2)argsUnchecked;
            // Kinds 9 to 11 ignore the q.l_2 argument after the cast and return Unit.
            return unit;
         }
         case 10: {
            q.l_2 scope = (q.l_2)argsUnchecked;
            return unit;
         }
         case 11: {
            q.l_2 scope = (q.l_2)argsUnchecked;
            return unit;
         }
         case 12: {
            long packed = ((g2.f_2)argsUnchecked).a;
            return new q.p_2(g2.f_2.a(packed), g2.f_2.b(packed));
         }
         case 13: {
            q.p_2 vector = (q.p_2)argsUnchecked;
            long packed = h9.v_2.h(vector.a, vector.b);
            return new g2.f_2(packed);
         }
         case 14: {
            float value = ((g2.e_2)argsUnchecked).a;
            return new q.o(value);
         }
         case 15: {
            float value = ((q.o)argsUnchecked).a;
            return new g2.e_2(value);
         }
         case 16: {
            float floatValue = ((Number)argsUnchecked).floatValue();
            return new q.o(floatValue);
         }
         case 17:
            return ((q.o)argsUnchecked).a;
         case 18: {
            long packed = ((g2.i_2)argsUnchecked).a;
            // The upper 32 bits are taken as a signed int before widening to float, so negative
            // values keep their sign.
            return new q.p_2((float)((int)(packed >> 32)), (float)g2.i_2.b(packed));
         }
         case 19: {
            q.p_2 vector = (q.p_2)argsUnchecked;
            long packed = wa.c_2.d(h9.v_2.l1(vector.a), h9.v_2.l1(vector.b));
            return new g2.i_2(packed);
         }
         case 20: {
            long packed = ((g2.k_2)argsUnchecked).a;
            return new q.p_2((float)((int)(packed >> 32)), (float)g2.k_2.b(packed));
         }
         case 21: {
            q.p_2 vector = (q.p_2)argsUnchecked;
            long packed = h9.v_2.k(h9.v_2.l1(vector.a), h9.v_2.l1(vector.b));
            return new g2.k_2(packed);
         }
         case 22: {
            int intValue = ((Number)argsUnchecked).intValue();
            return new q.o((float)intValue);
         }
         case 23:
            // The cast to int truncates toward zero: 2.9f gives 2, -2.9f gives -2 and NaN gives 0.
            return (int)((q.o)argsUnchecked).a;
         case 24: {
            long packed = ((x0.c_2)argsUnchecked).a;
            return new q.p_2(x0.c_2.c(packed), x0.c_2.d(packed));
         }
         case 25: {
            q.p_2 vector = (q.p_2)argsUnchecked;
            long packed = h9.v_2.l(vector.a, vector.b);
            return new x0.c_2(packed);
         }
         case 26: {
            x0.d_2 rect = (x0.d_2)argsUnchecked;
            return new q.r_2(rect.a, rect.b, rect.c, rect.d);
         }
         case 27: {
            q.r_2 vector = (q.r_2)argsUnchecked;
            return new x0.d_2(vector.a, vector.b, vector.c, vector.d);
         }
         case 28: {
            long packed = ((x0.f_2)argsUnchecked).a;
            return new q.p_2((float)x0.f_2.d(packed), x0.f_2.b(packed));
         }
         default: {
            // Kind 29 and any kind not listed above, including values over 29 or below 0, land
            // here and must receive a q.p_2.
            q.p_2 vector = (q.p_2)argsUnchecked;
            long packed = h9.v_2.o(vector.a, vector.b);
            return new x0.f_2(packed);
         }
      }
   }
}
