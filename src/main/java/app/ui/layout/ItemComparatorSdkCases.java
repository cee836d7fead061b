// ItemComparatorSdkCases.java: the case bodies of the R8-merged ItemComparator that are decompiled internals of AndroidX (view z-order, ViewPager item order) and of SDK lists (DivKit keyed entries, ranked and scored items, array holders).
// Nothing in the app creates ItemComparator with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. ItemComparator's default stays newest file first, which these orderings now reach.
package app.ui.layout;

import compat.ViewElevation;
import compat.ViewStateCache;
import entries.KeyedEntry;
import ranking.RankedEntry;
import scoring.ScoredItem;
import app.ui.ViewState;
import util.ArrayHolder;
import util.EnumUtils;
import java.util.WeakHashMap;
import kotlin.Pair;
            case 0:
                WeakHashMap weakHashMap = ViewStateCache.viewMap;
                float z = ViewElevation.getZ((View) obj);
                float otherZ = ViewElevation.getZ((View) obj2);
                // Higher Z sorts first.
                return z > otherZ ? -1 : z < otherZ ? 1 : 0;
            case 1:
                // The key is the first component followed by the label of the second, compared as
                // strings.
                return ValueComparisons.compareValues(EnumUtils.builderOf((String) ((Pair) obj).component1()).append(((KeyedEntry) ((Pair) obj).component2()).getLabel()).toString(), EnumUtils.builderOf((String) ((Pair) obj2).component1()).append(((KeyedEntry) ((Pair) obj2).component2()).getLabel()).toString());
            case 3:
                return ((ViewState) obj).position - ((ViewState) obj2).position;
            case 12:
                return ((androidx.viewpager.widget.b_2) obj).b - ((androidx.viewpager.widget.b_2) obj2).b;
            case 14:
                return ((RankedEntry) obj).rank - ((RankedEntry) obj2).rank;
            case 17:
                // Higher scores sort first.
                return ((ScoredItem) obj2).getScore() - ((ScoredItem) obj).getScore();
            case 18:
                return ((ArrayHolder) obj).position - ((ArrayHolder) obj2).position;
