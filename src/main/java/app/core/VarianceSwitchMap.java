/*
 * Maps each Variance ordinal to case number 1, 2 or 3 (INVARIANT, IN, OUT) for switch branching;
 * unlisted ordinals remain 0.
 */
package app.core;

@KotlinMetadata(
   k = 3,
   mv = {1, 5, 1}
)
public final class VarianceSwitchMap {
   public static final int[] $SwitchMap$app$core$Variance = new int[Variance.values().length];

   static {
      $SwitchMap$app$core$Variance[Variance.INVARIANT.ordinal()] = 1;
      $SwitchMap$app$core$Variance[Variance.IN.ordinal()] = 2;
      $SwitchMap$app$core$Variance[Variance.OUT.ordinal()] = 3;
   }
}
