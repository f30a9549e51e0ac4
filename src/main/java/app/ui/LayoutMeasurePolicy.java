/*
 * Measures and places children for six layout styles, held as shared static instances; measure
 * picks the style by kind. Kind 0 ignores the children and takes the minimum size. Kinds 1 and 4
 * and the default branch size themselves to the largest child. Kind 2 stacks a title child and a
 * text child by baseline distances. Kind 3 sizes a single text child by its line count and centres
 * it vertically. The intrinsic measurements ignore kind and go to the shared defaults.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.ui.layout.LayoutIdKt;
import kotlin.collections.CollectionsKt;
import collections.EmptyMap;
import u8.KotlinHelpers;
import layoutnode.EmptyPlacement;
import placement.PlaceableLambda;
import placement.PlaceableListLambda;

public final class LayoutMeasurePolicy implements layout.MeasurePolicy {
    public static final LayoutMeasurePolicy Flow = new LayoutMeasurePolicy(0);
    public static final LayoutMeasurePolicy Row = new LayoutMeasurePolicy(1);
    public static final LayoutMeasurePolicy Column = new LayoutMeasurePolicy(2);
    public static final LayoutMeasurePolicy Alert = new LayoutMeasurePolicy(3);
    public static final LayoutMeasurePolicy Snackbar = new LayoutMeasurePolicy(4);
    public static final LayoutMeasurePolicy Stack = new LayoutMeasurePolicy(5);
    /**
     * Chosen by the static instance: 0 Flow, 1 Row, 2 Column, 3 Alert, 4 Snackbar. Any other
     * value, such as Stack's 5, takes the default branch of measure.
     */
    public final int kind;
    public LayoutMeasurePolicy(int i) { this.kind = i; }

    /**
     * Every case delegates to the same shared intrinsic default, so the switch does not change the
     * result. The same holds for the other three intrinsic methods.
     */
    @Override
    public final int maxIntrinsicHeight(node.IntrinsicScope intrinsicScope, List list, int i) { switch (this.kind) { case 0: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); case 1: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); case 2: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); case 3: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); case 4: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); default: return runtime.IntrinsicDefaults.maxIntrinsicHeight(this, intrinsicScope, list, i); } }

    @Override
    public final int maxIntrinsicWidth(node.IntrinsicScope intrinsicScope, List list, int i) { switch (this.kind) { case 0: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); case 1: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); case 2: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); case 3: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); case 4: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); default: return runtime.IntrinsicDefaults.maxIntrinsicWidth(this, intrinsicScope, list, i); } }

    @Override
    public final layout.MeasureResult measure(layout.MeasureScope measureScope, List list, long constraints) {
        // The same empty map is passed to every layout call in all branches.
        EmptyMap buttonPadding = EmptyMap.INSTANCE;
        int i = kind;
        switch (i) {
            // Kind 0 measures no child and places nothing. Its size is the constraint minimum, so
            // a minimum of 0x0 gives an empty 0x0 result.
            case 0: return measureScope.layout(metrics.Constraints.minWidth(constraints), metrics.Constraints.minHeight(constraints), buttonPadding, PlacementDefaults.emptyPlacement);
            case 1: {
                ArrayList parent = new ArrayList<>(list.size());
                int size = list.size();
                Integer marginX = 0;
                // Each child is measured once with the unchanged incoming constraints. The
                // placeables stay in list order for the placement block.
                for (int i2 = 0; i2 < size; i2++) { parent.add(((layout.Measurable) list.get(i2)).measure(constraints)); }
                int size2 = parent.size();
                Integer totalWidth = marginX;
                // Width is that of the widest child, starting from 0, so an empty list gives 0.
                for (int i3 = 0; i3 < size2; i3++) { layout.Placeable child = (layout.Placeable) parent.get(i3); totalWidth = Math.max(totalWidth.intValue(), child.width); }
                int i4 = totalWidth.intValue();
                int size3 = parent.size();
                // marginX is reused here to accumulate the height. Children of 40x10 and 30x20
                // give a 40x20 layout.
                for (int i5 = 0; i5 < size3; i5++) { layout.Placeable child = (layout.Placeable) parent.get(i5); marginX = Math.max(marginX.intValue(), child.height); }
                return measureScope.layout(i4, marginX.intValue(), buttonPadding, new PlaceableListLambda(parent, 1));
            }
            case 2: {
                // The title and text children are found by layout id, not by position. The first
                // match of each wins, and either may be absent.
                KotlinHelpers.checkNotNullParameter(measureScope, "$this$Layout");
                KotlinHelpers.checkNotNullParameter(list, "measurables");
                Iterable iterable = (Iterable) list;
                Object envelopeSendOffer = null;
                Iterator titleChild = iterable.iterator();
                while (titleChild.hasNext()) {
                    Object item = titleChild.next();
                    if (KotlinHelpers.areEqual(LayoutIdKt.getLayoutId((layout.Measurable) item), "title")) {
                        envelopeSendOffer = item;
                        break;
                    }
                }
                layout.Measurable titleMeasurable = (layout.Measurable) envelopeSendOffer;
                layout.Placeable child = null;
                if (titleMeasurable != null) {
                    // The title is measured with a copy of the incoming constraints made by
                    // Constraints.copy, and the text child below is measured the same way.
                    child = titleMeasurable.measure(metrics.Constraints.copy(constraints, 0, 0, 0, 0, 11));
                }
                Object kindSearchQuery = null;
                Iterator captionIt = iterable.iterator();
                while (captionIt.hasNext()) {
                    Object item = captionIt.next();
                    if (KotlinHelpers.areEqual(LayoutIdKt.getLayoutId((layout.Measurable) item), "text")) {
                        kindSearchQuery = item;
                        break;
                    }
                }
                layout.Measurable textMeasurable = (layout.Measurable) kindSearchQuery;
                layout.Placeable view = null;
                if (textMeasurable != null) view = textMeasurable.measure(metrics.Constraints.copy(constraints, 0, 0, 0, 0, 11));
                // Width is the wider of the two children, with 0 for a missing one, so with
                // neither child the layout is 0 wide.
                int maxWidth = Math.max(child != null ? child.width : 0, view != null ? view.width : 0);
                // Title and text are positioned by the distances between their baselines.
                int firstBaseline = 0;
                // Integer.MIN_VALUE marks a missing baseline. A missing baseline or an absent
                // title both leave the first baseline at 0.
                if (child != null) { Integer base = Integer.valueOf(child.get(layout.Baselines.first)); if (base.intValue() == Integer.MIN_VALUE) base = null; if (base != null) firstBaseline = base.intValue(); }
                Integer secondBaseline = Integer.MIN_VALUE;
                int descent = 0;
                // descent holds the title's last baseline, measured from the title's top, or 0
                // when there is none. The later branches treat 0 as no last baseline.
                if (child != null) { Integer desc = Integer.valueOf(child.get(layout.Baselines.last)); secondBaseline = desc.intValue() == Integer.MIN_VALUE ? null : desc; if (secondBaseline != null) descent = secondBaseline.intValue(); }
                // Shifting the title up by its first baseline puts that baseline exactly
                // titleBaselineFromTop below the layout top. For example, 40 px minus a baseline
                // of 20 gives titleTop 20. With no title the value is still computed, but the
                // height does not use it.
                int titleTop = measureScope.roundSpToPx(material.DialogDimens.titleBaselineFromTop) - firstBaseline;
                int secondBaselineTitle = 0;
                // The text child's first baseline, or 0 when it is missing.
                if (view != null) { Integer desc = Integer.valueOf(view.get(layout.Baselines.first)); if (desc.intValue() == Integer.MIN_VALUE) desc = null; if (desc != null) secondBaselineTitle = desc.intValue(); }
                int gap = 0;
                // The gap is the distance to the text's first baseline. It is measured from the
                // layout top when there is no title, otherwise from the title.
                if (child == null) { gap = measureScope.roundSpToPx(material.DialogDimens.textBaselineFromTop); } else { gap = measureScope.roundSpToPx(material.DialogDimens.textBaselineFromTitle); }
                int titleBottom = 0;
                if (child != null) { titleBottom = titleTop + child.height; }
                int textTop = 0;
                // With a title and a last baseline, textTop = titleTop + descent - textBaseline +
                // gap, which puts the text's first baseline gap below the title's last one: 20 +
                // 24 - 15 + 36 = 65. Without a last baseline the gap counts from the title's
                // bottom instead, and with no title it counts from the top.
                if (child == null) { textTop = gap - secondBaselineTitle; } else { int adjusted = titleBottom - secondBaselineTitle; if (descent == 0) { textTop = adjusted + gap; } else { textTop = titleTop + descent - secondBaselineTitle + gap; } }
                int textHeight = 0;
                // textHeight is the space the text adds below titleBottom, so totalHeight ends
                // exactly at the text's bottom. Continuing the example with text height 50, gap
                // 36, text baseline 15 and a title 30 high: 50 + 36 - 15 - (30 - 24) = 65. Then 65
                // + titleBottom 50 = 115, which equals textTop 65 + 50.
                if (view != null) {
                    if (descent == 0) {
                        textHeight = view.height + gap - secondBaselineTitle;
                    } else {
                        int textExtent = view.height + gap - secondBaselineTitle;
                        int titleHeight = 0;
                        if (child != null) { titleHeight = child.height; }
                        textHeight = textExtent - (titleHeight - descent);
                    }
                }
                // With no text child textHeight is 0 and the layout ends at the title's bottom.
                // With neither child it is 0 high.
                int totalHeight = textHeight + titleBottom;
                return measureScope.layout(maxWidth, totalHeight, buttonPadding, new widgets.DialogContentPlacement(child, titleTop, view, textTop));
            }
            case 3: {
                KotlinHelpers.checkNotNullParameter(measureScope, "$this$Layout");
                KotlinHelpers.checkNotNullParameter(list, "measurables");
                // Any child count other than one is rejected with IllegalArgumentException before
                // anything is measured.
                boolean single = list.size() == 1;
                if (!single) { throw new IllegalArgumentException("text for Snackbar expected to have exactly only one child".toString()); }
                layout.Placeable measured = ((layout.Measurable) CollectionsKt.first(list)).measure(constraints);
                int baselineFirst = measured.get(layout.Baselines.first);
                int baselineSecond = measured.get(layout.Baselines.last);
                // Both baselines must exist, otherwise IllegalArgumentException is thrown, so a
                // child without text baselines cannot be measured here.
                if (baselineFirst == Integer.MIN_VALUE) throw new IllegalArgumentException("No baselines for text".toString());
                if (baselineSecond == Integer.MIN_VALUE) throw new IllegalArgumentException("No baselines for text".toString());
                // Equal first and last baselines mean one line of text and select the single-line
                // minimum height. Different baselines select the two-line minimum.
                float minHeight = baselineFirst == baselineSecond ? material.SnackbarDimens.singleLineHeight : material.SnackbarDimens.twoLineHeight;
                // The height never falls below the rounded minimum but grows with taller text. The
                // width always fills the maximum constraint.
                int h = Math.max(measureScope.roundToPx(minHeight), measured.height);
                // Mode 2 of PlacementAction places the child at x 0 and y = (h - child height) /
                // 2. For example, h 48 and a child 20 high gives y 14.
                return measureScope.layout(metrics.Constraints.maxWidth(constraints), h, buttonPadding, new PlacementAction(h, 2, measured));
            }
            case 4: {
                ArrayList parentSize = new ArrayList<>(list.size());
                int size4 = list.size();
                // All children are measured with the same constraints before the widest and
                // tallest are picked.
                for (int i6 = 0; i6 < size4; i6++) { parentSize.add(((layout.Measurable) list.get(i6)).measure(constraints)); }
                Object largestByWidth = null;
                if (parentSize.isEmpty()) {
                    largestByWidth = null;
                } else {
                    largestByWidth = parentSize.get(0);
                    int width0 = ((layout.Placeable) largestByWidth).width;
                    int last = KotlinHelpers.lastIndex(parentSize);
                    if (1 <= last) {
                        int idx = 1;
                        while (true) {
                            Object candidate = parentSize.get(idx);
                            int w = ((layout.Placeable) candidate).width;
                            // The strict comparison keeps the earliest child on ties. The tallest
                            // pick below works the same way and may land on a different child.
                            if (width0 < w) {
                                largestByWidth = candidate;
                                width0 = w;
                            }
                            if (idx == last) break;
                            idx++;
                        }
                    }
                }
                layout.Placeable widest = (layout.Placeable) largestByWidth;
                // With no children the constraint minimum is used for width and height. Otherwise
                // widths 30 and 50 with heights 40 and 10 give a 50x40 layout.
                int targetWidth = widest != null ? widest.width : metrics.Constraints.minWidth(constraints);
                Object tallest = null;
                if (parentSize.isEmpty()) {
                    tallest = null;
                } else {
                    tallest = parentSize.get(0);
                    int h0 = ((layout.Placeable) tallest).height;
                    int last = KotlinHelpers.lastIndex(parentSize);
                    if (1 <= last) {
                        int idx = 1;
                        while (true) {
                            Object candidate = parentSize.get(idx);
                            int h = ((layout.Placeable) candidate).height;
                            if (h0 < h) {
                                tallest = candidate;
                                h0 = h;
                            }
                            if (idx == last) break;
                            idx++;
                        }
                    }
                }
                layout.Placeable tall = (layout.Placeable) tallest;
                int targetHeight = tall != null ? tall.height : metrics.Constraints.minHeight(constraints);
                return measureScope.layout(targetWidth, targetHeight, buttonPadding, new PlaceableListLambda(parentSize, 3));
            }
            default: {
                // The default branch handles none, one or many children separately. None gives a
                // 0x0 layout with the empty placement, and one takes that child's exact size.
                int count = list.size();
                layout.MeasureResult result;
                if (count != 0) {
                    if (count != 1) {
                        ArrayList placeables = new ArrayList<>(list.size());
                        int size5 = list.size();
                        for (int i7 = 0; i7 < size5; i7++) { placeables.add(((layout.Measurable) list.get(i7)).measure(constraints)); }
                        int last = KotlinHelpers.lastIndex(placeables);
                        int maxWidth = 0;
                        int maxHeight;
                        if (last >= 0) {
                            int idx = 0;
                            maxHeight = 0;
                            // Width and height are tracked independently, so the result can be
                            // larger than any single child: 40x10 and 20x30 give 40x30.
                            while (true) {
                                layout.Placeable placeable = (layout.Placeable) placeables.get(idx);
                                maxWidth = Math.max(maxWidth, placeable.width);
                                maxHeight = Math.max(maxHeight, placeable.height);
                                if (idx == last) break;
                                idx++;
                            }
                        } else {
                            maxHeight = 0;
                        }
                        result = measureScope.layout(maxWidth, maxHeight, buttonPadding, new PlaceableListLambda(placeables, 4));
                    } else {
                        layout.Placeable placeable = ((layout.Measurable) list.get(0)).measure(constraints);
                        result = measureScope.layout(placeable.width, placeable.height, buttonPadding, new PlaceableLambda(placeable, 10));
                    }
                } else {
                    result = measureScope.layout(0, 0, buttonPadding, EmptyPlacement.INSTANCE);
                }
                return result;
            }
        }
    }

    @Override
    public final int minIntrinsicHeight(node.IntrinsicScope intrinsicScope, List list, int i) { switch (this.kind) { case 0: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); case 1: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); case 2: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); case 3: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); case 4: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); default: return runtime.IntrinsicDefaults.minIntrinsicHeight(this, intrinsicScope, list, i); } }

    @Override
    public final int minIntrinsicWidth(node.IntrinsicScope intrinsicScope, List list, int i) { switch (this.kind) { case 0: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); case 1: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); case 2: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); case 3: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); case 4: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); default: return runtime.IntrinsicDefaults.minIntrinsicWidth(this, intrinsicScope, list, i); } }
}
