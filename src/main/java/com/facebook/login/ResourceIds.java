/*
 * Holds fixed integer values, grouped into static nested holder classes, for other code to read by
 * name; nothing here runs logic beyond assigning those values once. Most fields have a literal
 * initializer and are therefore Java constant variables, whose values other classes carry as
 * literals. A few fields are blank finals that static blocks assign at run time. The Styleable
 * holder adds 48 integer arrays and many INDEX constants that give positions within them. The only
 * ordering that matters is class initialization: the first read of a static-block field
 * initializes that holder and runs its whole static block.
 */
package com.facebook.login;

/**
 * Acts only as a namespace: it declares no fields of its own, so a reader always goes through a
 * nested holder, as in ResourceIds.Color.ID_2131099749. The holders' values sit in separate
 * numeric bands that do not overlap. For example, Attr runs from 2130771968 to 2130771995, Layout
 * from 2130903040 to 2130903353 and StringRes from 2131623938 to 2131624321. A value on its own is
 * therefore enough to tell which holder declares it.
 */
public final class ResourceIds {
   /**
    * Being private, this constructor lets no code outside ResourceIds create an instance. Every
    * member is static, so an instance would hold no state of its own.
    */
   private ResourceIds() {
   }

   /**
    * The smallest holder, with two adjacent values, 2130968576 and 2130968577. Both have literal
    * initializers, so reading either one never triggers initialization of this class.
    */
   public static final class Animator {
      /**
       * The digits of the name repeat the value, so ID_2130968577 holds 2130968577. Because the
       * initializer is a literal, a class that reads this field keeps the number itself. A later
       * change here reaches that class only when that class is recompiled as well.
       */
      public static final int ID_2130968577 = 2130968577;
      public static final int ID_2130968576 = 2130968576;

      /**
       * Only code inside ResourceIds can reach this private constructor, and no code here calls
       * it, so no Animator instance is created. The same pattern ends each holder below.
       */
      private Animator() {
      }
   }

   /**
    * Holds 24 values between 2130771968 and 2130771995. The four values 2130771980 to 2130771983
    * are not among them, so the band has one gap of four. All fields have literal initializers, so
    * the class has no static block.
    */
   public static final class Attr {
      /**
       * Declaration order is not numeric order: 2130771986 is declared before 2130771968. Nothing
       * in the class reads the fields, so moving a declaration changes no value.
       */
      public static final int ID_2130771986 = 2130771986;
      public static final int ID_2130771990 = 2130771990;
      public static final int ID_2130771978 = 2130771978;
      public static final int ID_2130771973 = 2130771973;
      public static final int ID_2130771979 = 2130771979;
      public static final int ID_2130771985 = 2130771985;
      public static final int ID_2130771987 = 2130771987;
      public static final int ID_2130771975 = 2130771975;
      public static final int ID_2130771970 = 2130771970;
      public static final int ID_2130771974 = 2130771974;
      public static final int ID_2130771988 = 2130771988;
      public static final int ID_2130771993 = 2130771993;
      public static final int ID_2130771991 = 2130771991;
      public static final int ID_2130771972 = 2130771972;
      public static final int ID_2130771976 = 2130771976;
      public static final int ID_2130771969 = 2130771969;
      public static final int ID_2130771971 = 2130771971;
      public static final int ID_2130771992 = 2130771992;
      public static final int ID_2130771968 = 2130771968;
      public static final int ID_2130771989 = 2130771989;
      public static final int ID_2130771984 = 2130771984;
      public static final int ID_2130771995 = 2130771995;
      public static final int ID_2130771977 = 2130771977;
      public static final int ID_2130771994 = 2130771994;

      /**
       * As in the other holders, the private constructor leaves the class usable only through its
       * static fields.
       */
      private Attr() {
      }
   }

   /**
    * Five values from 2131296256 to 2131296261. The value 2131296260 is not among them, so the
    * band has one hole.
    */
   public static final class Bool {
      /**
       * This is a constant variable, so it is allowed in places Java requires constants, such as
       * switch case labels and annotation element values.
       */
      public static final int ID_2131296258 = 2131296258;
      public static final int ID_2131296261 = 2131296261;
      public static final int ID_2131296257 = 2131296257;
      public static final int ID_2131296259 = 2131296259;
      public static final int ID_2131296256 = 2131296256;

      /**
       * Keeps the class non-instantiable from outside ResourceIds.
       */
      private Bool() {
      }
   }

   /**
    * Most values here run from 2131099648 to 2131099759, and a second cluster runs from 2131100150
    * to 2131100212. Three fields, ID_2131099748, ID_2131099749 and ID_2131099750, are blank finals
    * that the static block further down fills in. Java requires each blank static final to be
    * assigned exactly once before initialization ends, so removing one of those assignments stops
    * the class from compiling.
    */
   public static final class Color {
      /**
       * A literal-initialized field like this one is a constant variable. Reading it does not
       * initialize Color, because the reading class already carries the number 2131099693.
       */
      public static final int ID_2131099693 = 2131099693;
      public static final int ID_2131099662 = 2131099662;
      public static final int ID_2131099738 = 2131099738;
      public static final int ID_2131099666 = 2131099666;
      public static final int ID_2131099658 = 2131099658;
      public static final int ID_2131099735 = 2131099735;
      /**
       * The value 2131100210 belongs to the upper cluster of this holder, which starts at
       * 2131100150 and ends at 2131100212. Between the clusters no value is declared.
       */
      public static final int ID_2131100210 = 2131100210;
      public static final int ID_2131099732 = 2131099732;
      public static final int ID_2131099695 = 2131099695;
      public static final int ID_2131099758 = 2131099758;
      public static final int ID_2131100166 = 2131100166;
      public static final int ID_2131099742 = 2131099742;
      public static final int ID_2131099717 = 2131099717;
      public static final int ID_2131099715 = 2131099715;
      public static final int ID_2131100161 = 2131100161;
      public static final int ID_2131099740 = 2131099740;
      public static final int ID_2131100157 = 2131100157;
      public static final int ID_2131099737 = 2131099737;
      public static final int ID_2131099733 = 2131099733;
      public static final int ID_2131099734 = 2131099734;
      public static final int ID_2131099673 = 2131099673;
      public static final int ID_2131099729 = 2131099729;
      public static final int ID_2131099714 = 2131099714;
      public static final int ID_2131099726 = 2131099726;
      public static final int ID_2131100206 = 2131100206;
      public static final int ID_2131100163 = 2131100163;
      public static final int ID_2131099720 = 2131099720;
      public static final int ID_2131099653 = 2131099653;
      public static final int ID_2131099700 = 2131099700;
      public static final int ID_2131099703 = 2131099703;
      public static final int ID_2131099705 = 2131099705;
      public static final int ID_2131100202 = 2131100202;
      public static final int ID_2131100170 = 2131100170;
      public static final int ID_2131100152 = 2131100152;
      public static final int ID_2131100201 = 2131100201;
      public static final int ID_2131099679 = 2131099679;
      public static final int ID_2131099659 = 2131099659;
      public static final int ID_2131099756 = 2131099756;
      public static final int ID_2131099724 = 2131099724;
      public static final int ID_2131100168 = 2131100168;
      public static final int ID_2131099691 = 2131099691;
      public static final int ID_2131100150 = 2131100150;
      public static final int ID_2131100204 = 2131100204;
      public static final int ID_2131099712 = 2131099712;
      public static final int ID_2131099751 = 2131099751;
      public static final int ID_2131099716 = 2131099716;
      public static final int ID_2131099721 = 2131099721;
      public static final int ID_2131099676 = 2131099676;
      public static final int ID_2131099661 = 2131099661;
      public static final int ID_2131099663 = 2131099663;
      public static final int ID_2131099757 = 2131099757;
      public static final int ID_2131099744 = 2131099744;
      public static final int ID_2131099674 = 2131099674;
      public static final int ID_2131099754 = 2131099754;
      public static final int ID_2131099752 = 2131099752;
      public static final int ID_2131099655 = 2131099655;
      public static final int ID_2131099684 = 2131099684;
      public static final int ID_2131099701 = 2131099701;
      public static final int ID_2131099736 = 2131099736;
      public static final int ID_2131099699 = 2131099699;
      public static final int ID_2131099650 = 2131099650;
      public static final int ID_2131099654 = 2131099654;
      public static final int ID_2131099704 = 2131099704;
      public static final int ID_2131099747 = 2131099747;
      public static final int ID_2131099664 = 2131099664;
      public static final int ID_2131100165 = 2131100165;
      public static final int ID_2131099669 = 2131099669;
      public static final int ID_2131099667 = 2131099667;
      public static final int ID_2131099694 = 2131099694;
      public static final int ID_2131099719 = 2131099719;
      public static final int ID_2131099681 = 2131099681;
      public static final int ID_2131099652 = 2131099652;
      public static final int ID_2131100167 = 2131100167;
      public static final int ID_2131099692 = 2131099692;
      public static final int ID_2131100151 = 2131100151;
      public static final int ID_2131100156 = 2131100156;
      public static final int ID_2131100158 = 2131100158;
      public static final int ID_2131100154 = 2131100154;
      public static final int ID_2131099688 = 2131099688;
      public static final int ID_2131099656 = 2131099656;
      public static final int ID_2131099678 = 2131099678;
      public static final int ID_2131100209 = 2131100209;
      public static final int ID_2131099649 = 2131099649;
      public static final int ID_2131100208 = 2131100208;
      public static final int ID_2131100205 = 2131100205;
      public static final int ID_2131099727 = 2131099727;
      public static final int ID_2131099651 = 2131099651;
      public static final int ID_2131099728 = 2131099728;
      public static final int ID_2131099753 = 2131099753;
      public static final int ID_2131099689 = 2131099689;
      /**
       * A blank final with no initializer, so it is not a constant variable. A reader fetches
       * 2131099749 from Color at run time, and the first such read initializes Color. Unlike its
       * neighbour ID_2131099753, it cannot serve as a switch case label or an annotation element
       * value.
       */
      public static final int ID_2131099749;
      public static final int ID_2131100160 = 2131100160;
      public static final int ID_2131099745 = 2131099745;
      public static final int ID_2131099696 = 2131099696;
      public static final int ID_2131100164 = 2131100164;
      public static final int ID_2131099718 = 2131099718;
      public static final int ID_2131100203 = 2131100203;
      /**
       * This field is assigned 2131099750 in the static block. Until Color has been initialized,
       * the field has no assigned value that any reader can observe.
       */
      public static final int ID_2131099750;
      public static final int ID_2131099710 = 2131099710;
      public static final int ID_2131099668 = 2131099668;
      public static final int ID_2131099690 = 2131099690;
      public static final int ID_2131099675 = 2131099675;
      public static final int ID_2131099755 = 2131099755;
      public static final int ID_2131099706 = 2131099706;
      public static final int ID_2131100169 = 2131100169;
      public static final int ID_2131099759 = 2131099759;
      public static final int ID_2131099723 = 2131099723;
      public static final int ID_2131099697 = 2131099697;
      public static final int ID_2131099725 = 2131099725;
      public static final int ID_2131099730 = 2131099730;
      /**
       * At 2131099648, the lowest value in this holder. The highest value is 2131100212, held by
       * ID_2131100212.
       */
      public static final int ID_2131099648 = 2131099648;
      public static final int ID_2131099686 = 2131099686;
      public static final int ID_2131099698 = 2131099698;
      public static final int ID_2131099746 = 2131099746;
      public static final int ID_2131100162 = 2131100162;
      public static final int ID_2131099702 = 2131099702;
      public static final int ID_2131099665 = 2131099665;
      public static final int ID_2131099711 = 2131099711;
      public static final int ID_2131100155 = 2131100155;
      public static final int ID_2131099713 = 2131099713;
      public static final int ID_2131100171 = 2131100171;
      public static final int ID_2131099660 = 2131099660;
      public static final int ID_2131099687 = 2131099687;
      public static final int ID_2131099739 = 2131099739;
      public static final int ID_2131100212 = 2131100212;
      public static final int ID_2131099741 = 2131099741;
      public static final int ID_2131100207 = 2131100207;
      public static final int ID_2131100153 = 2131100153;
      public static final int ID_2131099680 = 2131099680;
      public static final int ID_2131099671 = 2131099671;
      /**
       * This field is the third blank final in Color. Together with ID_2131099749 and
       * ID_2131099750 it forms the run 2131099748 to 2131099750, which the static block sets.
       */
      public static final int ID_2131099748;
      public static final int ID_2131099743 = 2131099743;
      public static final int ID_2131099722 = 2131099722;
      public static final int ID_2131099685 = 2131099685;
      public static final int ID_2131099683 = 2131099683;
      public static final int ID_2131100211 = 2131100211;
      public static final int ID_2131099657 = 2131099657;
      public static final int ID_2131099682 = 2131099682;
      public static final int ID_2131099670 = 2131099670;
      public static final int ID_2131100159 = 2131100159;
      public static final int ID_2131099677 = 2131099677;
      public static final int ID_2131099672 = 2131099672;

      static {
         // This block runs once, when Color is initialized. Reading any of the three blank finals
         // triggers that initialization. Reading a literal-initialized field does not, so the
         // block may not have run yet when other Color values are already in use.
         ID_2131099749 = 2131099749;
         // None of these assignments reads another field. Their order within the block therefore
         // has no effect on the values that result.
         ID_2131099750 = 2131099750;
         ID_2131099748 = 2131099748;
      }

      /**
       * This constructor keeps Color from being instantiated outside ResourceIds.
       */
      private Color() {
      }
   }

   /**
    * Values run from 2131165184 to 2131165328. Ten fields are blank finals that the static block
    * assigns, all between 2131165283 and 2131165293. The value 2131165285 is declared nowhere in
    * this holder. The rest carry literal initializers and behave as constant variables.
    */
   public static final class Dimen {
      /**
       * A reading class keeps the number 2131165229 itself. Recompiling only this class therefore
       * leaves an older copy in place in any class that was not rebuilt.
       */
      public static final int ID_2131165229 = 2131165229;
      public static final int ID_2131165198 = 2131165198;
      public static final int ID_2131165275 = 2131165275;
      public static final int ID_2131165202 = 2131165202;
      public static final int ID_2131165194 = 2131165194;
      public static final int ID_2131165272 = 2131165272;
      public static final int ID_2131165269 = 2131165269;
      public static final int ID_2131165231 = 2131165231;
      public static final int ID_2131165309 = 2131165309;
      public static final int ID_2131165282 = 2131165282;
      public static final int ID_2131165252 = 2131165252;
      public static final int ID_2131165250 = 2131165250;
      public static final int ID_2131165277 = 2131165277;
      public static final int ID_2131165274 = 2131165274;
      public static final int ID_2131165270 = 2131165270;
      public static final int ID_2131165271 = 2131165271;
      public static final int ID_2131165209 = 2131165209;
      public static final int ID_2131165267 = 2131165267;
      public static final int ID_2131165249 = 2131165249;
      public static final int ID_2131165264 = 2131165264;
      public static final int ID_2131165258 = 2131165258;
      public static final int ID_2131165189 = 2131165189;
      public static final int ID_2131165236 = 2131165236;
      public static final int ID_2131165239 = 2131165239;
      public static final int ID_2131165241 = 2131165241;
      public static final int ID_2131165313 = 2131165313;
      public static final int ID_2131165215 = 2131165215;
      public static final int ID_2131165195 = 2131165195;
      public static final int ID_2131165307 = 2131165307;
      public static final int ID_2131165262 = 2131165262;
      public static final int ID_2131165227 = 2131165227;
      public static final int ID_2131165311 = 2131165311;
      public static final int ID_2131165245 = 2131165245;
      /**
       * This field is a blank final, set to 2131165292 in the static block. Reading it at run time
       * initializes Dimen, which runs all ten assignments together.
       */
      public static final int ID_2131165292;
      public static final int ID_2131165251 = 2131165251;
      public static final int ID_2131165259 = 2131165259;
      public static final int ID_2131165212 = 2131165212;
      public static final int ID_2131165197 = 2131165197;
      public static final int ID_2131165199 = 2131165199;
      public static final int ID_2131165308 = 2131165308;
      /**
       * This blank final receives 2131165284 in the static block. It cannot appear as a switch
       * case label, because it is not a constant variable.
       */
      public static final int ID_2131165284;
      public static final int ID_2131165210 = 2131165210;
      public static final int ID_2131165305 = 2131165305;
      public static final int ID_2131165293;
      public static final int ID_2131165191 = 2131165191;
      public static final int ID_2131165220 = 2131165220;
      public static final int ID_2131165237 = 2131165237;
      public static final int ID_2131165273 = 2131165273;
      public static final int ID_2131165235 = 2131165235;
      public static final int ID_2131165186 = 2131165186;
      public static final int ID_2131165190 = 2131165190;
      public static final int ID_2131165240 = 2131165240;
      public static final int ID_2131165288;
      public static final int ID_2131165200 = 2131165200;
      public static final int ID_2131165205 = 2131165205;
      public static final int ID_2131165203 = 2131165203;
      public static final int ID_2131165230 = 2131165230;
      public static final int ID_2131165257 = 2131165257;
      public static final int ID_2131165217 = 2131165217;
      public static final int ID_2131165188 = 2131165188;
      public static final int ID_2131165228 = 2131165228;
      public static final int ID_2131165312 = 2131165312;
      /**
       * At 2131165328, the highest value declared in Dimen. The gap between it and the next value,
       * 2131165315, is twelve.
       */
      public static final int ID_2131165328 = 2131165328;
      public static final int ID_2131165315 = 2131165315;
      public static final int ID_2131165224 = 2131165224;
      public static final int ID_2131165192 = 2131165192;
      public static final int ID_2131165214 = 2131165214;
      public static final int ID_2131165185 = 2131165185;
      public static final int ID_2131165265 = 2131165265;
      public static final int ID_2131165187 = 2131165187;
      public static final int ID_2131165266 = 2131165266;
      public static final int ID_2131165304 = 2131165304;
      public static final int ID_2131165225 = 2131165225;
      public static final int ID_2131165290;
      public static final int ID_2131165286;
      public static final int ID_2131165232 = 2131165232;
      public static final int ID_2131165253 = 2131165253;
      public static final int ID_2131165291;
      public static final int ID_2131165243 = 2131165243;
      public static final int ID_2131165204 = 2131165204;
      public static final int ID_2131165226 = 2131165226;
      public static final int ID_2131165211 = 2131165211;
      public static final int ID_2131165306 = 2131165306;
      public static final int ID_2131165242 = 2131165242;
      public static final int ID_2131165310 = 2131165310;
      public static final int ID_2131165261 = 2131165261;
      public static final int ID_2131165233 = 2131165233;
      public static final int ID_2131165263 = 2131165263;
      public static final int ID_2131165268 = 2131165268;
      /**
       * At 2131165184, the lowest value declared in Dimen.
       */
      public static final int ID_2131165184 = 2131165184;
      public static final int ID_2131165222 = 2131165222;
      public static final int ID_2131165234 = 2131165234;
      public static final int ID_2131165287;
      public static final int ID_2131165238 = 2131165238;
      public static final int ID_2131165201 = 2131165201;
      public static final int ID_2131165244 = 2131165244;
      public static final int ID_2131165327 = 2131165327;
      public static final int ID_2131165246 = 2131165246;
      public static final int ID_2131165196 = 2131165196;
      public static final int ID_2131165223 = 2131165223;
      public static final int ID_2131165276 = 2131165276;
      public static final int ID_2131165281 = 2131165281;
      public static final int ID_2131165314 = 2131165314;
      public static final int ID_2131165216 = 2131165216;
      public static final int ID_2131165207 = 2131165207;
      public static final int ID_2131165289;
      public static final int ID_2131165283;
      public static final int ID_2131165260 = 2131165260;
      public static final int ID_2131165221 = 2131165221;
      public static final int ID_2131165219 = 2131165219;
      public static final int ID_2131165193 = 2131165193;
      public static final int ID_2131165218 = 2131165218;
      public static final int ID_2131165206 = 2131165206;
      public static final int ID_2131165213 = 2131165213;
      public static final int ID_2131165208 = 2131165208;

      static {
         // These ten assignments follow neither declaration order nor numeric order. Since none of
         // them reads another field, they can be reordered safely. Each blank final above must
         // still be assigned exactly once here, or the class fails to compile.
         ID_2131165292 = 2131165292;
         ID_2131165284 = 2131165284;
         ID_2131165293 = 2131165293;
         ID_2131165288 = 2131165288;
         ID_2131165290 = 2131165290;
         ID_2131165286 = 2131165286;
         ID_2131165291 = 2131165291;
         ID_2131165287 = 2131165287;
         ID_2131165289 = 2131165289;
         // The last assignment gives ID_2131165283 its value of 2131165283. Once this line has
         // run, all ten blank finals in Dimen are set.
         ID_2131165283 = 2131165283;
      }

      /**
       * This constructor keeps Dimen non-instantiable from outside ResourceIds.
       */
      private Dimen() {
      }
   }

   /**
    * Values run from 2131230726 to 2131230948. Five fields are blank finals assigned in the static
    * block: ID_2131230811, ID_2131230812 and ID_2131230818 to ID_2131230820. The rest are constant
    * variables.
    */
   public static final class Drawable {
      /**
       * This field has a literal initializer. A reader in another class therefore does not need
       * Drawable to be loaded in order to get 2131230771.
       */
      public static final int ID_2131230771 = 2131230771;
      public static final int ID_2131230740 = 2131230740;
      public static final int ID_2131230824 = 2131230824;
      public static final int ID_2131230928 = 2131230928;
      public static final int ID_2131230744 = 2131230744;
      public static final int ID_2131230925 = 2131230925;
      public static final int ID_2131230736 = 2131230736;
      public static final int ID_2131230821 = 2131230821;
      public static final int ID_2131230888 = 2131230888;
      public static final int ID_2131230938 = 2131230938;
      /**
       * This field is a blank final, filled in with 2131230818 by the static block. Its first read
       * at run time initializes Drawable.
       */
      public static final int ID_2131230818;
      public static final int ID_2131230773 = 2131230773;
      public static final int ID_2131230852 = 2131230852;
      public static final int ID_2131230873 = 2131230873;
      public static final int ID_2131230923 = 2131230923;
      public static final int ID_2131230828 = 2131230828;
      public static final int ID_2131230798 = 2131230798;
      public static final int ID_2131230793 = 2131230793;
      public static final int ID_2131230910 = 2131230910;
      public static final int ID_2131230868 = 2131230868;
      public static final int ID_2131230826 = 2131230826;
      public static final int ID_2131230864 = 2131230864;
      public static final int ID_2131230823 = 2131230823;
      public static final int ID_2131230819;
      public static final int ID_2131230820;
      public static final int ID_2131230751 = 2131230751;
      public static final int ID_2131230914 = 2131230914;
      public static final int ID_2131230934 = 2131230934;
      public static final int ID_2131230924 = 2131230924;
      public static final int ID_2131230816 = 2131230816;
      public static final int ID_2131230792 = 2131230792;
      public static final int ID_2131230813 = 2131230813;
      public static final int ID_2131230884 = 2131230884;
      public static final int ID_2131230870 = 2131230870;
      public static final int ID_2131230801 = 2131230801;
      public static final int ID_2131230731 = 2131230731;
      public static final int ID_2131230778 = 2131230778;
      public static final int ID_2131230783 = 2131230783;
      public static final int ID_2131230786 = 2131230786;
      public static final int ID_2131230880 = 2131230880;
      public static final int ID_2131230877 = 2131230877;
      public static final int ID_2131230856 = 2131230856;
      public static final int ID_2131230879 = 2131230879;
      public static final int ID_2131230757 = 2131230757;
      public static final int ID_2131230737 = 2131230737;
      public static final int ID_2131230850 = 2131230850;
      /**
       * This field is a blank final, set to 2131230811 in the static block. Together with
       * ID_2131230812 it forms a pair of consecutive values that the block assigns.
       */
      public static final int ID_2131230811;
      public static final int ID_2131230875 = 2131230875;
      public static final int ID_2131230769 = 2131230769;
      public static final int ID_2131230854 = 2131230854;
      public static final int ID_2131230882 = 2131230882;
      public static final int ID_2131230921 = 2131230921;
      public static final int ID_2131230790 = 2131230790;
      public static final int ID_2131230936 = 2131230936;
      public static final int ID_2131230842 = 2131230842;
      public static final int ID_2131230797 = 2131230797;
      public static final int ID_2131230895 = 2131230895;
      public static final int ID_2131230908 = 2131230908;
      public static final int ID_2131230804 = 2131230804;
      public static final int ID_2131230754 = 2131230754;
      public static final int ID_2131230739 = 2131230739;
      public static final int ID_2131230741 = 2131230741;
      public static final int ID_2131230851 = 2131230851;
      public static final int ID_2131230831 = 2131230831;
      public static final int ID_2131230752 = 2131230752;
      public static final int ID_2131230848 = 2131230848;
      public static final int ID_2131230845 = 2131230845;
      public static final int ID_2131230733 = 2131230733;
      public static final int ID_2131230762 = 2131230762;
      public static final int ID_2131230779 = 2131230779;
      public static final int ID_2131230822 = 2131230822;
      public static final int ID_2131230777 = 2131230777;
      public static final int ID_2131230728 = 2131230728;
      public static final int ID_2131230732 = 2131230732;
      public static final int ID_2131230784 = 2131230784;
      public static final int ID_2131230834 = 2131230834;
      public static final int ID_2131230905 = 2131230905;
      public static final int ID_2131230935 = 2131230935;
      public static final int ID_2131230912 = 2131230912;
      public static final int ID_2131230909 = 2131230909;
      public static final int ID_2131230742 = 2131230742;
      public static final int ID_2131230917 = 2131230917;
      public static final int ID_2131230904 = 2131230904;
      public static final int ID_2131230872 = 2131230872;
      public static final int ID_2131230747 = 2131230747;
      public static final int ID_2131230745 = 2131230745;
      public static final int ID_2131230772 = 2131230772;
      public static final int ID_2131230911 = 2131230911;
      public static final int ID_2131230800 = 2131230800;
      public static final int ID_2131230913 = 2131230913;
      public static final int ID_2131230759 = 2131230759;
      public static final int ID_2131230730 = 2131230730;
      public static final int ID_2131230941 = 2131230941;
      public static final int ID_2131230874 = 2131230874;
      public static final int ID_2131230770 = 2131230770;
      public static final int ID_2131230855 = 2131230855;
      public static final int ID_2131230862 = 2131230862;
      public static final int ID_2131230865 = 2131230865;
      public static final int ID_2131230858 = 2131230858;
      public static final int ID_2131230766 = 2131230766;
      public static final int ID_2131230916 = 2131230916;
      public static final int ID_2131230734 = 2131230734;
      public static final int ID_2131230756 = 2131230756;
      public static final int ID_2131230887 = 2131230887;
      public static final int ID_2131230727 = 2131230727;
      public static final int ID_2131230886 = 2131230886;
      public static final int ID_2131230927 = 2131230927;
      public static final int ID_2131230883 = 2131230883;
      public static final int ID_2131230814 = 2131230814;
      public static final int ID_2131230729 = 2131230729;
      public static final int ID_2131230815 = 2131230815;
      public static final int ID_2131230907 = 2131230907;
      public static final int ID_2131230846 = 2131230846;
      public static final int ID_2131230767 = 2131230767;
      public static final int ID_2131230839 = 2131230839;
      public static final int ID_2131230867 = 2131230867;
      public static final int ID_2131230832 = 2131230832;
      public static final int ID_2131230774 = 2131230774;
      public static final int ID_2131230871 = 2131230871;
      public static final int ID_2131230894 = 2131230894;
      public static final int ID_2131230930 = 2131230930;
      public static final int ID_2131230929 = 2131230929;
      public static final int ID_2131230937 = 2131230937;
      public static final int ID_2131230799 = 2131230799;
      public static final int ID_2131230881 = 2131230881;
      public static final int ID_2131230841 = 2131230841;
      public static final int ID_2131230788 = 2131230788;
      public static final int ID_2131230746 = 2131230746;
      public static final int ID_2131230768 = 2131230768;
      public static final int ID_2131230906 = 2131230906;
      public static final int ID_2131230892 = 2131230892;
      public static final int ID_2131230753 = 2131230753;
      public static final int ID_2131230849 = 2131230849;
      public static final int ID_2131230787 = 2131230787;
      public static final int ID_2131230876 = 2131230876;
      public static final int ID_2131230853 = 2131230853;
      public static final int ID_2131230902 = 2131230902;
      public static final int ID_2131230806 = 2131230806;
      public static final int ID_2131230775 = 2131230775;
      public static final int ID_2131230812;
      public static final int ID_2131230932 = 2131230932;
      public static final int ID_2131230817 = 2131230817;
      public static final int ID_2131230891 = 2131230891;
      /**
       * At 2131230726, the lowest value in Drawable.
       */
      public static final int ID_2131230726 = 2131230726;
      public static final int ID_2131230764 = 2131230764;
      public static final int ID_2131230776 = 2131230776;
      public static final int ID_2131230833 = 2131230833;
      public static final int ID_2131230869 = 2131230869;
      public static final int ID_2131230780 = 2131230780;
      public static final int ID_2131230743 = 2131230743;
      public static final int ID_2131230915 = 2131230915;
      public static final int ID_2131230897 = 2131230897;
      public static final int ID_2131230789 = 2131230789;
      public static final int ID_2131230859 = 2131230859;
      public static final int ID_2131230791 = 2131230791;
      public static final int ID_2131230878 = 2131230878;
      public static final int ID_2131230738 = 2131230738;
      public static final int ID_2131230765 = 2131230765;
      public static final int ID_2131230825 = 2131230825;
      public static final int ID_2131230890 = 2131230890;
      public static final int ID_2131230827 = 2131230827;
      public static final int ID_2131230885 = 2131230885;
      public static final int ID_2131230857 = 2131230857;
      public static final int ID_2131230758 = 2131230758;
      public static final int ID_2131230749 = 2131230749;
      public static final int ID_2131230835 = 2131230835;
      /**
       * At 2131230948, the highest value in Drawable. The next value below it is 2131230941.
       */
      public static final int ID_2131230948 = 2131230948;
      public static final int ID_2131230830 = 2131230830;
      public static final int ID_2131230805 = 2131230805;
      public static final int ID_2131230763 = 2131230763;
      public static final int ID_2131230761 = 2131230761;
      public static final int ID_2131230889 = 2131230889;
      public static final int ID_2131230735 = 2131230735;
      public static final int ID_2131230940 = 2131230940;
      public static final int ID_2131230893 = 2131230893;
      public static final int ID_2131230760 = 2131230760;
      public static final int ID_2131230748 = 2131230748;
      public static final int ID_2131230933 = 2131230933;
      public static final int ID_2131230866 = 2131230866;
      public static final int ID_2131230901 = 2131230901;
      public static final int ID_2131230939 = 2131230939;
      public static final int ID_2131230755 = 2131230755;
      public static final int ID_2131230896 = 2131230896;
      public static final int ID_2131230750 = 2131230750;

      static {
         // This block runs once, on the first run-time read of one of the five blank finals. The
         // values it assigns form two runs, 2131230818 to 2131230820 and 2131230811 to 2131230812.
         // Its assignment order is free, because no assignment depends on another.
         ID_2131230818 = 2131230818;
         ID_2131230819 = 2131230819;
         ID_2131230820 = 2131230820;
         ID_2131230811 = 2131230811;
         ID_2131230812 = 2131230812;
      }

      /**
       * This constructor keeps Drawable non-instantiable from outside ResourceIds.
       */
      private Drawable() {
      }
   }

   /**
    * Every field has a literal initializer, so this holder has no static block. Reading any field
    * never triggers initialization of Id. Values run from 2131034112 to 2131034233.
    */
   public static final class Id {
      /**
       * The digits of the name repeat the value, so the field's value can be read straight from
       * its name, 2131034159.
       */
      public static final int ID_2131034159 = 2131034159;
      public static final int ID_2131034128 = 2131034128;
      public static final int ID_2131034213 = 2131034213;
      public static final int ID_2131034132 = 2131034132;
      public static final int ID_2131034124 = 2131034124;
      public static final int ID_2131034210 = 2131034210;
      public static final int ID_2131034207 = 2131034207;
      public static final int ID_2131034170 = 2131034170;
      public static final int ID_2131034233 = 2131034233;
      public static final int ID_2131034217 = 2131034217;
      public static final int ID_2131034193 = 2131034193;
      public static final int ID_2131034191 = 2131034191;
      public static final int ID_2131034215 = 2131034215;
      public static final int ID_2131034212 = 2131034212;
      public static final int ID_2131034208 = 2131034208;
      public static final int ID_2131034209 = 2131034209;
      public static final int ID_2131034139 = 2131034139;
      public static final int ID_2131034205 = 2131034205;
      public static final int ID_2131034190 = 2131034190;
      public static final int ID_2131034202 = 2131034202;
      public static final int ID_2131034196 = 2131034196;
      public static final int ID_2131034119 = 2131034119;
      public static final int ID_2131034177 = 2131034177;
      public static final int ID_2131034180 = 2131034180;
      public static final int ID_2131034183 = 2131034183;
      public static final int ID_2131034145 = 2131034145;
      public static final int ID_2131034125 = 2131034125;
      public static final int ID_2131034231 = 2131034231;
      public static final int ID_2131034200 = 2131034200;
      public static final int ID_2131034157 = 2131034157;
      public static final int ID_2131034188 = 2131034188;
      public static final int ID_2131034226 = 2131034226;
      public static final int ID_2131034192 = 2131034192;
      public static final int ID_2131034197 = 2131034197;
      public static final int ID_2131034142 = 2131034142;
      public static final int ID_2131034127 = 2131034127;
      public static final int ID_2131034129 = 2131034129;
      public static final int ID_2131034232 = 2131034232;
      public static final int ID_2131034219 = 2131034219;
      public static final int ID_2131034140 = 2131034140;
      public static final int ID_2131034229 = 2131034229;
      public static final int ID_2131034227 = 2131034227;
      public static final int ID_2131034121 = 2131034121;
      public static final int ID_2131034150 = 2131034150;
      public static final int ID_2131034178 = 2131034178;
      public static final int ID_2131034211 = 2131034211;
      public static final int ID_2131034176 = 2131034176;
      public static final int ID_2131034114 = 2131034114;
      public static final int ID_2131034120 = 2131034120;
      public static final int ID_2131034182 = 2131034182;
      public static final int ID_2131034222 = 2131034222;
      public static final int ID_2131034130 = 2131034130;
      public static final int ID_2131034135 = 2131034135;
      public static final int ID_2131034133 = 2131034133;
      public static final int ID_2131034160 = 2131034160;
      public static final int ID_2131034195 = 2131034195;
      public static final int ID_2131034147 = 2131034147;
      public static final int ID_2131034116 = 2131034116;
      public static final int ID_2131034158 = 2131034158;
      public static final int ID_2131034154 = 2131034154;
      public static final int ID_2131034122 = 2131034122;
      public static final int ID_2131034144 = 2131034144;
      public static final int ID_2131034113 = 2131034113;
      public static final int ID_2131034203 = 2131034203;
      public static final int ID_2131034115 = 2131034115;
      public static final int ID_2131034204 = 2131034204;
      public static final int ID_2131034228 = 2131034228;
      public static final int ID_2131034155 = 2131034155;
      public static final int ID_2131034224 = 2131034224;
      public static final int ID_2131034220 = 2131034220;
      public static final int ID_2131034171 = 2131034171;
      public static final int ID_2131034194 = 2131034194;
      public static final int ID_2131034225 = 2131034225;
      public static final int ID_2131034186 = 2131034186;
      public static final int ID_2131034134 = 2131034134;
      public static final int ID_2131034156 = 2131034156;
      public static final int ID_2131034141 = 2131034141;
      public static final int ID_2131034230 = 2131034230;
      public static final int ID_2131034184 = 2131034184;
      public static final int ID_2131034199 = 2131034199;
      public static final int ID_2131034172 = 2131034172;
      public static final int ID_2131034201 = 2131034201;
      public static final int ID_2131034206 = 2131034206;
      /**
       * At 2131034112, the lowest value in Id. The highest is ID_2131034233.
       */
      public static final int ID_2131034112 = 2131034112;
      public static final int ID_2131034152 = 2131034152;
      public static final int ID_2131034173 = 2131034173;
      public static final int ID_2131034221 = 2131034221;
      public static final int ID_2131034179 = 2131034179;
      public static final int ID_2131034131 = 2131034131;
      public static final int ID_2131034187 = 2131034187;
      public static final int ID_2131034189 = 2131034189;
      public static final int ID_2131034126 = 2131034126;
      public static final int ID_2131034153 = 2131034153;
      public static final int ID_2131034214 = 2131034214;
      public static final int ID_2131034216 = 2131034216;
      public static final int ID_2131034146 = 2131034146;
      public static final int ID_2131034137 = 2131034137;
      public static final int ID_2131034223 = 2131034223;
      public static final int ID_2131034218 = 2131034218;
      public static final int ID_2131034198 = 2131034198;
      public static final int ID_2131034151 = 2131034151;
      public static final int ID_2131034149 = 2131034149;
      public static final int ID_2131034123 = 2131034123;
      public static final int ID_2131034148 = 2131034148;
      public static final int ID_2131034136 = 2131034136;
      public static final int ID_2131034143 = 2131034143;
      public static final int ID_2131034138 = 2131034138;

      /**
       * This constructor keeps Id non-instantiable from outside ResourceIds.
       */
      private Id() {
      }
   }

   /**
    * This holder has seven values that fill 2131361792 to 2131361798 with no gap. All of them are
    * constant variables.
    */
   public static final class IntRes {
      /**
       * Declaration order differs from numeric order here too. The value 2131361797 comes first,
       * while 2131361792, the lowest, is declared last.
       */
      public static final int ID_2131361797 = 2131361797;
      public static final int ID_2131361794 = 2131361794;
      public static final int ID_2131361798 = 2131361798;
      public static final int ID_2131361796 = 2131361796;
      public static final int ID_2131361793 = 2131361793;
      public static final int ID_2131361795 = 2131361795;
      public static final int ID_2131361792 = 2131361792;

      /**
       * This constructor keeps IntRes non-instantiable from outside ResourceIds.
       */
      private IntRes() {
      }
   }

   /**
    * Values run from 2130903040 to 2130903353, all as constant variables. Many of them reappear as
    * literals inside Styleable's ATTRS arrays. For example, 2130903091 is both ID_2130903091 here
    * and the first entry of ATTRS_1. The arrays hold their own literals, so changing a value here
    * leaves the arrays unchanged.
    */
   public static final class Layout {
      /**
       * A reading class keeps the literal 2130903087, so a change here reaches that class only if
       * it is recompiled as well.
       */
      public static final int ID_2130903087 = 2130903087;
      public static final int ID_2130903232 = 2130903232;
      public static final int ID_2130903054 = 2130903054;
      public static final int ID_2130903326 = 2130903326;
      public static final int ID_2130903128 = 2130903128;
      public static final int ID_2130903338 = 2130903338;
      public static final int ID_2130903321 = 2130903321;
      public static final int ID_2130903334 = 2130903334;
      public static final int ID_2130903341 = 2130903341;
      public static final int ID_2130903234 = 2130903234;
      public static final int ID_2130903213 = 2130903213;
      public static final int ID_2130903059 = 2130903059;
      public static final int ID_2130903280 = 2130903280;
      public static final int ID_2130903211 = 2130903211;
      public static final int ID_2130903305 = 2130903305;
      public static final int ID_2130903310 = 2130903310;
      public static final int ID_2130903050 = 2130903050;
      public static final int ID_2130903125 = 2130903125;
      public static final int ID_2130903278 = 2130903278;
      public static final int ID_2130903181 = 2130903181;
      public static final int ID_2130903222 = 2130903222;
      public static final int ID_2130903248 = 2130903248;
      public static final int ID_2130903122 = 2130903122;
      public static final int ID_2130903089 = 2130903089;
      public static final int ID_2130903148 = 2130903148;
      public static final int ID_2130903236 = 2130903236;
      public static final int ID_2130903166 = 2130903166;
      public static final int ID_2130903209 = 2130903209;
      public static final int ID_2130903268 = 2130903268;
      public static final int ID_2130903132 = 2130903132;
      public static final int ID_2130903108 = 2130903108;
      public static final int ID_2130903297 = 2130903297;
      public static final int ID_2130903106 = 2130903106;
      public static final int ID_2130903200 = 2130903200;
      public static final int ID_2130903161 = 2130903161;
      public static final int ID_2130903130 = 2130903130;
      public static final int ID_2130903157 = 2130903157;
      public static final int ID_2130903294 = 2130903294;
      public static final int ID_2130903311 = 2130903311;
      public static final int ID_2130903323 = 2130903323;
      public static final int ID_2130903304 = 2130903304;
      public static final int ID_2130903313 = 2130903313;
      public static final int ID_2130903127 = 2130903127;
      public static final int ID_2130903342 = 2130903342;
      public static final int ID_2130903123 = 2130903123;
      public static final int ID_2130903269 = 2130903269;
      public static final int ID_2130903124 = 2130903124;
      public static final int ID_2130903290 = 2130903290;
      public static final int ID_2130903066 = 2130903066;
      public static final int ID_2130903204 = 2130903204;
      public static final int ID_2130903218 = 2130903218;
      public static final int ID_2130903210 = 2130903210;
      public static final int ID_2130903307 = 2130903307;
      public static final int ID_2130903120 = 2130903120;
      public static final int ID_2130903105 = 2130903105;
      public static final int ID_2130903117 = 2130903117;
      public static final int ID_2130903177 = 2130903177;
      public static final int ID_2130903163 = 2130903163;
      public static final int ID_2130903339 = 2130903339;
      public static final int ID_2130903111 = 2130903111;
      public static final int ID_2130903302 = 2130903302;
      public static final int ID_2130903045 = 2130903045;
      public static final int ID_2130903094 = 2130903094;
      public static final int ID_2130903300 = 2130903300;
      public static final int ID_2130903344 = 2130903344;
      public static final int ID_2130903097 = 2130903097;
      public static final int ID_2130903099 = 2130903099;
      public static final int ID_2130903173 = 2130903173;
      public static final int ID_2130903309 = 2130903309;
      public static final int ID_2130903170 = 2130903170;
      public static final int ID_2130903228 = 2130903228;
      public static final int ID_2130903231 = 2130903231;
      public static final int ID_2130903152 = 2130903152;
      public static final int ID_2130903273 = 2130903273;
      public static final int ID_2130903263 = 2130903263;
      public static final int ID_2130903172 = 2130903172;
      public static final int ID_2130903073 = 2130903073;
      public static final int ID_2130903296 = 2130903296;
      public static final int ID_2130903051 = 2130903051;
      public static final int ID_2130903288 = 2130903288;
      public static final int ID_2130903146 = 2130903146;
      public static final int ID_2130903115 = 2130903115;
      public static final int ID_2130903329 = 2130903329;
      public static final int ID_2130903168 = 2130903168;
      public static final int ID_2130903085 = 2130903085;
      public static final int ID_2130903150 = 2130903150;
      public static final int ID_2130903324 = 2130903324;
      public static final int ID_2130903175 = 2130903175;
      public static final int ID_2130903267 = 2130903267;
      public static final int ID_2130903208 = 2130903208;
      public static final int ID_2130903103 = 2130903103;
      public static final int ID_2130903229 = 2130903229;
      public static final int ID_2130903220 = 2130903220;
      public static final int ID_2130903352 = 2130903352;
      public static final int ID_2130903141 = 2130903141;
      public static final int ID_2130903107 = 2130903107;
      public static final int ID_2130903188 = 2130903188;
      public static final int ID_2130903197 = 2130903197;
      public static final int ID_2130903262 = 2130903262;
      public static final int ID_2130903112 = 2130903112;
      public static final int ID_2130903070 = 2130903070;
      public static final int ID_2130903327 = 2130903327;
      public static final int ID_2130903053 = 2130903053;
      public static final int ID_2130903055 = 2130903055;
      public static final int ID_2130903147 = 2130903147;
      public static final int ID_2130903291 = 2130903291;
      public static final int ID_2130903134 = 2130903134;
      public static final int ID_2130903067 = 2130903067;
      public static final int ID_2130903144 = 2130903144;
      public static final int ID_2130903308 = 2130903308;
      public static final int ID_2130903343 = 2130903343;
      public static final int ID_2130903276 = 2130903276;
      public static final int ID_2130903286 = 2130903286;
      public static final int ID_2130903142 = 2130903142;
      public static final int ID_2130903244 = 2130903244;
      public static final int ID_2130903047 = 2130903047;
      public static final int ID_2130903285 = 2130903285;
      public static final int ID_2130903078 = 2130903078;
      public static final int ID_2130903239 = 2130903239;
      public static final int ID_2130903253 = 2130903253;
      /**
       * At 2130903353, the highest value in Layout. It is also the last entry of ATTRS_15, at
       * position 126.
       */
      public static final int ID_2130903353 = 2130903353;
      public static final int ID_2130903095 = 2130903095;
      public static final int ID_2130903292 = 2130903292;
      public static final int ID_2130903249 = 2130903249;
      public static final int ID_2130903237 = 2130903237;
      public static final int ID_2130903126 = 2130903126;
      public static final int ID_2130903258 = 2130903258;
      public static final int ID_2130903093 = 2130903093;
      public static final int ID_2130903306 = 2130903306;
      public static final int ID_2130903333 = 2130903333;
      public static final int ID_2130903348 = 2130903348;
      public static final int ID_2130903042 = 2130903042;
      public static final int ID_2130903046 = 2130903046;
      public static final int ID_2130903317 = 2130903317;
      public static final int ID_2130903098 = 2130903098;
      public static final int ID_2130903137 = 2130903137;
      public static final int ID_2130903194 = 2130903194;
      public static final int ID_2130903219 = 2130903219;
      public static final int ID_2130903202 = 2130903202;
      public static final int ID_2130903199 = 2130903199;
      public static final int ID_2130903351 = 2130903351;
      public static final int ID_2130903349 = 2130903349;
      public static final int ID_2130903056 = 2130903056;
      public static final int ID_2130903247 = 2130903247;
      public static final int ID_2130903207 = 2130903207;
      public static final int ID_2130903266 = 2130903266;
      public static final int ID_2130903193 = 2130903193;
      public static final int ID_2130903279 = 2130903279;
      public static final int ID_2130903165 = 2130903165;
      public static final int ID_2130903303 = 2130903303;
      public static final int ID_2130903295 = 2130903295;
      public static final int ID_2130903260 = 2130903260;
      public static final int ID_2130903298 = 2130903298;
      public static final int ID_2130903062 = 2130903062;
      public static final int ID_2130903275 = 2130903275;
      public static final int ID_2130903060 = 2130903060;
      public static final int ID_2130903241 = 2130903241;
      public static final int ID_2130903245 = 2130903245;
      public static final int ID_2130903088 = 2130903088;
      public static final int ID_2130903201 = 2130903201;
      public static final int ID_2130903110 = 2130903110;
      public static final int ID_2130903203 = 2130903203;
      public static final int ID_2130903075 = 2130903075;
      public static final int ID_2130903044 = 2130903044;
      public static final int ID_2130903225 = 2130903225;
      public static final int ID_2130903167 = 2130903167;
      public static final int ID_2130903337 = 2130903337;
      public static final int ID_2130903086 = 2130903086;
      public static final int ID_2130903151 = 2130903151;
      public static final int ID_2130903346 = 2130903346;
      public static final int ID_2130903277 = 2130903277;
      public static final int ID_2130903156 = 2130903156;
      public static final int ID_2130903158 = 2130903158;
      public static final int ID_2130903265 = 2130903265;
      public static final int ID_2130903154 = 2130903154;
      public static final int ID_2130903259 = 2130903259;
      public static final int ID_2130903082 = 2130903082;
      public static final int ID_2130903235 = 2130903235;
      public static final int ID_2130903206 = 2130903206;
      public static final int ID_2130903048 = 2130903048;
      public static final int ID_2130903072 = 2130903072;
      public static final int ID_2130903180 = 2130903180;
      public static final int ID_2130903041 = 2130903041;
      public static final int ID_2130903179 = 2130903179;
      public static final int ID_2130903251 = 2130903251;
      public static final int ID_2130903293 = 2130903293;
      public static final int ID_2130903212 = 2130903212;
      public static final int ID_2130903176 = 2130903176;
      public static final int ID_2130903118 = 2130903118;
      public static final int ID_2130903043 = 2130903043;
      public static final int ID_2130903119 = 2130903119;
      public static final int ID_2130903196 = 2130903196;
      public static final int ID_2130903282 = 2130903282;
      public static final int ID_2130903143 = 2130903143;
      public static final int ID_2130903083 = 2130903083;
      public static final int ID_2130903139 = 2130903139;
      public static final int ID_2130903160 = 2130903160;
      public static final int ID_2130903350 = 2130903350;
      public static final int ID_2130903328 = 2130903328;
      public static final int ID_2130903135 = 2130903135;
      public static final int ID_2130903284 = 2130903284;
      public static final int ID_2130903090 = 2130903090;
      public static final int ID_2130903252 = 2130903252;
      public static final int ID_2130903164 = 2130903164;
      public static final int ID_2130903325 = 2130903325;
      public static final int ID_2130903187 = 2130903187;
      public static final int ID_2130903215 = 2130903215;
      public static final int ID_2130903214 = 2130903214;
      public static final int ID_2130903221 = 2130903221;
      public static final int ID_2130903301 = 2130903301;
      public static final int ID_2130903109 = 2130903109;
      public static final int ID_2130903174 = 2130903174;
      public static final int ID_2130903140 = 2130903140;
      public static final int ID_2130903246 = 2130903246;
      public static final int ID_2130903101 = 2130903101;
      public static final int ID_2130903061 = 2130903061;
      public static final int ID_2130903336 = 2130903336;
      public static final int ID_2130903084 = 2130903084;
      public static final int ID_2130903195 = 2130903195;
      public static final int ID_2130903299 = 2130903299;
      public static final int ID_2130903185 = 2130903185;
      public static final int ID_2130903332 = 2130903332;
      public static final int ID_2130903068 = 2130903068;
      public static final int ID_2130903318 = 2130903318;
      public static final int ID_2130903257 = 2130903257;
      public static final int ID_2130903242 = 2130903242;
      public static final int ID_2130903243 = 2130903243;
      public static final int ID_2130903289 = 2130903289;
      public static final int ID_2130903145 = 2130903145;
      public static final int ID_2130903271 = 2130903271;
      public static final int ID_2130903287 = 2130903287;
      public static final int ID_2130903100 = 2130903100;
      public static final int ID_2130903169 = 2130903169;
      public static final int ID_2130903256 = 2130903256;
      public static final int ID_2130903233 = 2130903233;
      public static final int ID_2130903270 = 2130903270;
      public static final int ID_2130903149 = 2130903149;
      public static final int ID_2130903347 = 2130903347;
      public static final int ID_2130903315 = 2130903315;
      public static final int ID_2130903192 = 2130903192;
      public static final int ID_2130903114 = 2130903114;
      public static final int ID_2130903314 = 2130903314;
      public static final int ID_2130903230 = 2130903230;
      public static final int ID_2130903091 = 2130903091;
      public static final int ID_2130903116 = 2130903116;
      public static final int ID_2130903283 = 2130903283;
      public static final int ID_2130903216 = 2130903216;
      public static final int ID_2130903121 = 2130903121;
      public static final int ID_2130903184 = 2130903184;
      public static final int ID_2130903312 = 2130903312;
      /**
       * At 2130903040, the lowest value in Layout. It is also the first Layout-band entry of
       * ATTRS_15, at position 2.
       */
      public static final int ID_2130903040 = 2130903040;
      public static final int ID_2130903080 = 2130903080;
      public static final int ID_2130903092 = 2130903092;
      public static final int ID_2130903136 = 2130903136;
      public static final int ID_2130903162 = 2130903162;
      public static final int ID_2130903096 = 2130903096;
      public static final int ID_2130903057 = 2130903057;
      public static final int ID_2130903340 = 2130903340;
      public static final int ID_2130903205 = 2130903205;
      public static final int ID_2130903190 = 2130903190;
      public static final int ID_2130903102 = 2130903102;
      public static final int ID_2130903155 = 2130903155;
      public static final int ID_2130903104 = 2130903104;
      public static final int ID_2130903264 = 2130903264;
      public static final int ID_2130903171 = 2130903171;
      public static final int ID_2130903331 = 2130903331;
      public static final int ID_2130903052 = 2130903052;
      public static final int ID_2130903081 = 2130903081;
      public static final int ID_2130903250 = 2130903250;
      public static final int ID_2130903281 = 2130903281;
      public static final int ID_2130903316 = 2130903316;
      public static final int ID_2130903320 = 2130903320;
      public static final int ID_2130903238 = 2130903238;
      public static final int ID_2130903319 = 2130903319;
      public static final int ID_2130903129 = 2130903129;
      public static final int ID_2130903183 = 2130903183;
      public static final int ID_2130903274 = 2130903274;
      public static final int ID_2130903131 = 2130903131;
      public static final int ID_2130903345 = 2130903345;
      public static final int ID_2130903178 = 2130903178;
      public static final int ID_2130903153 = 2130903153;
      public static final int ID_2130903074 = 2130903074;
      public static final int ID_2130903227 = 2130903227;
      public static final int ID_2130903064 = 2130903064;
      public static final int ID_2130903240 = 2130903240;
      public static final int ID_2130903138 = 2130903138;
      public static final int ID_2130903226 = 2130903226;
      public static final int ID_2130903133 = 2130903133;
      public static final int ID_2130903335 = 2130903335;
      public static final int ID_2130903255 = 2130903255;
      public static final int ID_2130903322 = 2130903322;
      public static final int ID_2130903113 = 2130903113;
      public static final int ID_2130903079 = 2130903079;
      public static final int ID_2130903077 = 2130903077;
      public static final int ID_2130903182 = 2130903182;
      public static final int ID_2130903049 = 2130903049;
      public static final int ID_2130903254 = 2130903254;
      public static final int ID_2130903224 = 2130903224;
      public static final int ID_2130903186 = 2130903186;
      public static final int ID_2130903272 = 2130903272;
      public static final int ID_2130903076 = 2130903076;
      public static final int ID_2130903063 = 2130903063;
      public static final int ID_2130903217 = 2130903217;
      public static final int ID_2130903261 = 2130903261;
      public static final int ID_2130903159 = 2130903159;
      public static final int ID_2130903191 = 2130903191;
      public static final int ID_2130903223 = 2130903223;
      public static final int ID_2130903071 = 2130903071;
      public static final int ID_2130903189 = 2130903189;
      public static final int ID_2130903330 = 2130903330;
      public static final int ID_2130903065 = 2130903065;

      /**
       * This constructor keeps Layout non-instantiable from outside ResourceIds.
       */
      private Layout() {
      }
   }

   /**
    * Values run from 2131558400 to 2131558465. Eight fields are blank finals that the static block
    * assigns, all between 2131558435 and 2131558450. The rest are constant variables.
    */
   public static final class Mipmap {
      public static final int ID_2131558446 = 2131558446;
      public static final int ID_2131558414 = 2131558414;
      public static final int ID_2131558418 = 2131558418;
      public static final int ID_2131558410 = 2131558410;
      public static final int ID_2131558448 = 2131558448;
      public static final int ID_2131558425 = 2131558425;
      public static final int ID_2131558405 = 2131558405;
      public static final int ID_2131558432 = 2131558432;
      public static final int ID_2131558411 = 2131558411;
      public static final int ID_2131558444 = 2131558444;
      public static final int ID_2131558429 = 2131558429;
      public static final int ID_2131558413 = 2131558413;
      public static final int ID_2131558415 = 2131558415;
      public static final int ID_2131558426 = 2131558426;
      public static final int ID_2131558407 = 2131558407;
      /**
       * This field is a blank final that gets 2131558437 in the static block. Reading it
       * initializes Mipmap if that has not happened yet.
       */
      public static final int ID_2131558437;
      /**
       * At 2131558465, the highest value in Mipmap. The next value below it is 2131558460.
       */
      public static final int ID_2131558465 = 2131558465;
      public static final int ID_2131558402 = 2131558402;
      public static final int ID_2131558406 = 2131558406;
      public static final int ID_2131558416 = 2131558416;
      public static final int ID_2131558421 = 2131558421;
      public static final int ID_2131558419 = 2131558419;
      public static final int ID_2131558447 = 2131558447;
      public static final int ID_2131558434 = 2131558434;
      public static final int ID_2131558404 = 2131558404;
      public static final int ID_2131558445 = 2131558445;
      public static final int ID_2131558441;
      public static final int ID_2131558408 = 2131558408;
      public static final int ID_2131558431 = 2131558431;
      public static final int ID_2131558401 = 2131558401;
      public static final int ID_2131558403 = 2131558403;
      public static final int ID_2131558442;
      public static final int ID_2131558449 = 2131558449;
      public static final int ID_2131558420 = 2131558420;
      public static final int ID_2131558443 = 2131558443;
      public static final int ID_2131558428 = 2131558428;
      /**
       * This field is a blank final set to 2131558450. It is the highest of the values the static
       * block assigns.
       */
      public static final int ID_2131558450;
      public static final int ID_2131558400 = 2131558400;
      public static final int ID_2131558439;
      public static final int ID_2131558460 = 2131558460;
      public static final int ID_2131558417 = 2131558417;
      public static final int ID_2131558412 = 2131558412;
      public static final int ID_2131558440;
      public static final int ID_2131558433 = 2131558433;
      public static final int ID_2131558423 = 2131558423;
      public static final int ID_2131558438 = 2131558438;
      public static final int ID_2131558436;
      public static final int ID_2131558409 = 2131558409;
      public static final int ID_2131558435;
      public static final int ID_2131558422 = 2131558422;
      public static final int ID_2131558430 = 2131558430;
      public static final int ID_2131558424 = 2131558424;

      static {
         // This block runs once, at initialization of Mipmap, and assigns the eight blank finals.
         // No assignment reads another field, so their order is free. Each field must be assigned
         // here exactly once.
         ID_2131558437 = 2131558437;
         ID_2131558441 = 2131558441;
         ID_2131558442 = 2131558442;
         ID_2131558450 = 2131558450;
         ID_2131558439 = 2131558439;
         ID_2131558440 = 2131558440;
         ID_2131558436 = 2131558436;
         ID_2131558435 = 2131558435;
      }

      /**
       * This constructor keeps Mipmap non-instantiable from outside ResourceIds.
       */
      private Mipmap() {
      }
   }

   /**
    * Values run from 2131427328 to 2131427393. The only blank final is ID_2131427364, assigned in
    * the static block; every other field is a constant variable.
    */
   public static final class Plurals {
      public static final int ID_2131427384 = 2131427384;
      public static final int ID_2131427342 = 2131427342;
      public static final int ID_2131427346 = 2131427346;
      public static final int ID_2131427338 = 2131427338;
      public static final int ID_2131427386 = 2131427386;
      public static final int ID_2131427353 = 2131427353;
      public static final int ID_2131427333 = 2131427333;
      public static final int ID_2131427391 = 2131427391;
      public static final int ID_2131427361 = 2131427361;
      public static final int ID_2131427339 = 2131427339;
      public static final int ID_2131427382 = 2131427382;
      public static final int ID_2131427358 = 2131427358;
      public static final int ID_2131427341 = 2131427341;
      public static final int ID_2131427343 = 2131427343;
      public static final int ID_2131427354 = 2131427354;
      public static final int ID_2131427335 = 2131427335;
      public static final int ID_2131427375 = 2131427375;
      public static final int ID_2131427392 = 2131427392;
      public static final int ID_2131427390 = 2131427390;
      public static final int ID_2131427330 = 2131427330;
      public static final int ID_2131427334 = 2131427334;
      public static final int ID_2131427344 = 2131427344;
      public static final int ID_2131427349 = 2131427349;
      public static final int ID_2131427347 = 2131427347;
      public static final int ID_2131427385 = 2131427385;
      public static final int ID_2131427363 = 2131427363;
      public static final int ID_2131427332 = 2131427332;
      public static final int ID_2131427383 = 2131427383;
      public static final int ID_2131427379 = 2131427379;
      public static final int ID_2131427336 = 2131427336;
      public static final int ID_2131427360 = 2131427360;
      public static final int ID_2131427329 = 2131427329;
      public static final int ID_2131427331 = 2131427331;
      public static final int ID_2131427380 = 2131427380;
      public static final int ID_2131427387 = 2131427387;
      public static final int ID_2131427348 = 2131427348;
      public static final int ID_2131427381 = 2131427381;
      public static final int ID_2131427355 = 2131427355;
      public static final int ID_2131427388 = 2131427388;
      /**
       * At 2131427328, the lowest value in Plurals.
       */
      public static final int ID_2131427328 = 2131427328;
      public static final int ID_2131427377 = 2131427377;
      public static final int ID_2131427389 = 2131427389;
      public static final int ID_2131427393 = 2131427393;
      public static final int ID_2131427345 = 2131427345;
      public static final int ID_2131427340 = 2131427340;
      public static final int ID_2131427378 = 2131427378;
      public static final int ID_2131427362 = 2131427362;
      public static final int ID_2131427351 = 2131427351;
      public static final int ID_2131427376 = 2131427376;
      public static final int ID_2131427365 = 2131427365;
      public static final int ID_2131427337 = 2131427337;
      /**
       * This blank final gets 2131427364 in the static block. A read of it, unlike a read of
       * ID_2131427363, goes to Plurals at run time.
       */
      public static final int ID_2131427364;
      public static final int ID_2131427350 = 2131427350;
      public static final int ID_2131427359 = 2131427359;
      public static final int ID_2131427352 = 2131427352;

      static {
         // This block makes one assignment, which runs when Plurals is first initialized.
         ID_2131427364 = 2131427364;
      }

      /**
       * This constructor keeps Plurals non-instantiable from outside ResourceIds.
       */
      private Plurals() {
      }
   }

   /**
    * This is the widest band in the file, from 2131623938 to 2131624321. The only blank final is
    * ID_2131624320; every other field has a literal initializer.
    */
   public static final class StringRes {
      /**
       * As a constant variable, this field can serve directly as a switch case label in code that
       * branches on 2131623984.
       */
      public static final int ID_2131623984 = 2131623984;
      public static final int ID_2131624141 = 2131624141;
      public static final int ID_2131623953 = 2131623953;
      public static final int ID_2131624237 = 2131624237;
      public static final int ID_2131624024 = 2131624024;
      public static final int ID_2131624254 = 2131624254;
      public static final int ID_2131624225 = 2131624225;
      public static final int ID_2131624245 = 2131624245;
      public static final int ID_2131624250 = 2131624250;
      public static final int ID_2131624144 = 2131624144;
      public static final int ID_2131624123 = 2131624123;
      public static final int ID_2131623957 = 2131623957;
      public static final int ID_2131624190 = 2131624190;
      public static final int ID_2131624121 = 2131624121;
      public static final int ID_2131624206 = 2131624206;
      public static final int ID_2131624213 = 2131624213;
      public static final int ID_2131624301 = 2131624301;
      public static final int ID_2131623949 = 2131623949;
      public static final int ID_2131624021 = 2131624021;
      public static final int ID_2131624188 = 2131624188;
      public static final int ID_2131624078 = 2131624078;
      public static final int ID_2131624132 = 2131624132;
      public static final int ID_2131624158 = 2131624158;
      public static final int ID_2131624011 = 2131624011;
      public static final int ID_2131623986 = 2131623986;
      public static final int ID_2131624045 = 2131624045;
      public static final int ID_2131624146 = 2131624146;
      public static final int ID_2131624063 = 2131624063;
      public static final int ID_2131624119 = 2131624119;
      public static final int ID_2131624178 = 2131624178;
      public static final int ID_2131624029 = 2131624029;
      public static final int ID_2131624019 = 2131624019;
      public static final int ID_2131624229 = 2131624229;
      public static final int ID_2131624017 = 2131624017;
      public static final int ID_2131624096 = 2131624096;
      public static final int ID_2131624056 = 2131624056;
      public static final int ID_2131624290 = 2131624290;
      public static final int ID_2131624027 = 2131624027;
      public static final int ID_2131624054 = 2131624054;
      public static final int ID_2131624204 = 2131624204;
      public static final int ID_2131624211 = 2131624211;
      public static final int ID_2131624224 = 2131624224;
      public static final int ID_2131624236 = 2131624236;
      public static final int ID_2131624214 = 2131624214;
      public static final int ID_2131624023 = 2131624023;
      public static final int ID_2131624251 = 2131624251;
      public static final int ID_2131624012 = 2131624012;
      public static final int ID_2131624179 = 2131624179;
      public static final int ID_2131624025 = 2131624025;
      public static final int ID_2131624200 = 2131624200;
      public static final int ID_2131623964 = 2131623964;
      public static final int ID_2131624100 = 2131624100;
      public static final int ID_2131624128 = 2131624128;
      public static final int ID_2131624295 = 2131624295;
      public static final int ID_2131624120 = 2131624120;
      public static final int ID_2131624208 = 2131624208;
      public static final int ID_2131624013 = 2131624013;
      public static final int ID_2131624279 = 2131624279;
      public static final int ID_2131624016 = 2131624016;
      public static final int ID_2131624007 = 2131624007;
      public static final int ID_2131624074 = 2131624074;
      public static final int ID_2131624058 = 2131624058;
      public static final int ID_2131624255 = 2131624255;
      public static final int ID_2131624001 = 2131624001;
      public static final int ID_2131624271 = 2131624271;
      public static final int ID_2131624234 = 2131624234;
      public static final int ID_2131623944 = 2131623944;
      public static final int ID_2131623991 = 2131623991;
      public static final int ID_2131624232 = 2131624232;
      public static final int ID_2131624253 = 2131624253;
      public static final int ID_2131623994 = 2131623994;
      public static final int ID_2131623996 = 2131623996;
      public static final int ID_2131624070 = 2131624070;
      public static final int ID_2131624311 = 2131624311;
      public static final int ID_2131624210 = 2131624210;
      public static final int ID_2131624067 = 2131624067;
      public static final int ID_2131624137 = 2131624137;
      public static final int ID_2131624140 = 2131624140;
      public static final int ID_2131624049 = 2131624049;
      /**
       * At 2131624321, the highest value in StringRes. It sits one above the blank final
       * ID_2131624320.
       */
      public static final int ID_2131624321 = 2131624321;
      public static final int ID_2131624183 = 2131624183;
      public static final int ID_2131624173 = 2131624173;
      public static final int ID_2131624069 = 2131624069;
      public static final int ID_2131623970 = 2131623970;
      public static final int ID_2131624228 = 2131624228;
      public static final int ID_2131623951 = 2131623951;
      public static final int ID_2131624198 = 2131624198;
      public static final int ID_2131624043 = 2131624043;
      public static final int ID_2131624305 = 2131624305;
      public static final int ID_2131624004 = 2131624004;
      public static final int ID_2131624312 = 2131624312;
      /**
       * This field is a blank final, set to 2131624320 in the static block. Because it is not a
       * constant variable, it cannot appear in a switch case label, though its neighbours can.
       */
      public static final int ID_2131624320;
      public static final int ID_2131624240 = 2131624240;
      public static final int ID_2131624296 = 2131624296;
      public static final int ID_2131624065 = 2131624065;
      public static final int ID_2131623982 = 2131623982;
      public static final int ID_2131624047 = 2131624047;
      public static final int ID_2131624226 = 2131624226;
      public static final int ID_2131624072 = 2131624072;
      public static final int ID_2131624177 = 2131624177;
      public static final int ID_2131624118 = 2131624118;
      public static final int ID_2131624014 = 2131624014;
      public static final int ID_2131624138 = 2131624138;
      public static final int ID_2131624130 = 2131624130;
      public static final int ID_2131624263 = 2131624263;
      public static final int ID_2131624037 = 2131624037;
      public static final int ID_2131624018 = 2131624018;
      public static final int ID_2131624085 = 2131624085;
      public static final int ID_2131624094 = 2131624094;
      public static final int ID_2131624172 = 2131624172;
      public static final int ID_2131624002 = 2131624002;
      public static final int ID_2131623967 = 2131623967;
      public static final int ID_2131624238 = 2131624238;
      public static final int ID_2131623952 = 2131623952;
      public static final int ID_2131623954 = 2131623954;
      public static final int ID_2131624044 = 2131624044;
      public static final int ID_2131624201 = 2131624201;
      public static final int ID_2131624031 = 2131624031;
      public static final int ID_2131623965 = 2131623965;
      public static final int ID_2131624041 = 2131624041;
      public static final int ID_2131624265 = 2131624265;
      public static final int ID_2131624209 = 2131624209;
      public static final int ID_2131624252 = 2131624252;
      public static final int ID_2131624186 = 2131624186;
      public static final int ID_2131624196 = 2131624196;
      public static final int ID_2131624038 = 2131624038;
      public static final int ID_2131624154 = 2131624154;
      public static final int ID_2131624268 = 2131624268;
      public static final int ID_2131624304 = 2131624304;
      public static final int ID_2131623946 = 2131623946;
      public static final int ID_2131624195 = 2131624195;
      public static final int ID_2131623975 = 2131623975;
      public static final int ID_2131624276 = 2131624276;
      public static final int ID_2131624149 = 2131624149;
      public static final int ID_2131624163 = 2131624163;
      public static final int ID_2131624264 = 2131624264;
      public static final int ID_2131623992 = 2131623992;
      public static final int ID_2131624281 = 2131624281;
      public static final int ID_2131624202 = 2131624202;
      public static final int ID_2131624159 = 2131624159;
      public static final int ID_2131624147 = 2131624147;
      public static final int ID_2131624022 = 2131624022;
      public static final int ID_2131624286 = 2131624286;
      public static final int ID_2131624168 = 2131624168;
      public static final int ID_2131623990 = 2131623990;
      public static final int ID_2131624207 = 2131624207;
      public static final int ID_2131624244 = 2131624244;
      public static final int ID_2131624259 = 2131624259;
      public static final int ID_2131623940 = 2131623940;
      public static final int ID_2131623945 = 2131623945;
      public static final int ID_2131624217 = 2131624217;
      public static final int ID_2131623995 = 2131623995;
      public static final int ID_2131624287 = 2131624287;
      public static final int ID_2131624034 = 2131624034;
      public static final int ID_2131624091 = 2131624091;
      public static final int ID_2131624129 = 2131624129;
      public static final int ID_2131624098 = 2131624098;
      public static final int ID_2131624095 = 2131624095;
      public static final int ID_2131624262 = 2131624262;
      public static final int ID_2131624260 = 2131624260;
      public static final int ID_2131623955 = 2131623955;
      public static final int ID_2131624157 = 2131624157;
      public static final int ID_2131624306 = 2131624306;
      public static final int ID_2131624103 = 2131624103;
      public static final int ID_2131624176 = 2131624176;
      public static final int ID_2131624090 = 2131624090;
      public static final int ID_2131624310 = 2131624310;
      public static final int ID_2131624189 = 2131624189;
      public static final int ID_2131624062 = 2131624062;
      public static final int ID_2131624235 = 2131624235;
      public static final int ID_2131624205 = 2131624205;
      public static final int ID_2131624170 = 2131624170;
      public static final int ID_2131624230 = 2131624230;
      public static final int ID_2131624313 = 2131624313;
      public static final int ID_2131623960 = 2131623960;
      public static final int ID_2131624185 = 2131624185;
      public static final int ID_2131623958 = 2131623958;
      public static final int ID_2131624151 = 2131624151;
      public static final int ID_2131624155 = 2131624155;
      public static final int ID_2131624302 = 2131624302;
      public static final int ID_2131623985 = 2131623985;
      public static final int ID_2131624097 = 2131624097;
      public static final int ID_2131624000 = 2131624000;
      public static final int ID_2131624099 = 2131624099;
      public static final int ID_2131623972 = 2131623972;
      public static final int ID_2131623942 = 2131623942;
      public static final int ID_2131624275 = 2131624275;
      public static final int ID_2131624298 = 2131624298;
      public static final int ID_2131624135 = 2131624135;
      public static final int ID_2131624064 = 2131624064;
      public static final int ID_2131624248 = 2131624248;
      public static final int ID_2131623983 = 2131623983;
      public static final int ID_2131624048 = 2131624048;
      public static final int ID_2131624257 = 2131624257;
      public static final int ID_2131624187 = 2131624187;
      public static final int ID_2131624053 = 2131624053;
      public static final int ID_2131624060 = 2131624060;
      public static final int ID_2131624175 = 2131624175;
      public static final int ID_2131624315 = 2131624315;
      public static final int ID_2131624051 = 2131624051;
      public static final int ID_2131624169 = 2131624169;
      public static final int ID_2131623979 = 2131623979;
      public static final int ID_2131624303 = 2131624303;
      public static final int ID_2131624145 = 2131624145;
      public static final int ID_2131624102 = 2131624102;
      public static final int ID_2131623947 = 2131623947;
      public static final int ID_2131623969 = 2131623969;
      public static final int ID_2131624316 = 2131624316;
      public static final int ID_2131624077 = 2131624077;
      public static final int ID_2131623939 = 2131623939;
      public static final int ID_2131624076 = 2131624076;
      public static final int ID_2131624299 = 2131624299;
      public static final int ID_2131624161 = 2131624161;
      public static final int ID_2131624203 = 2131624203;
      public static final int ID_2131624122 = 2131624122;
      public static final int ID_2131624073 = 2131624073;
      public static final int ID_2131624008 = 2131624008;
      public static final int ID_2131624273 = 2131624273;
      public static final int ID_2131623941 = 2131623941;
      public static final int ID_2131624009 = 2131624009;
      public static final int ID_2131624093 = 2131624093;
      public static final int ID_2131624192 = 2131624192;
      public static final int ID_2131624040 = 2131624040;
      public static final int ID_2131623980 = 2131623980;
      public static final int ID_2131624035 = 2131624035;
      public static final int ID_2131624055 = 2131624055;
      public static final int ID_2131624261 = 2131624261;
      public static final int ID_2131624239 = 2131624239;
      public static final int ID_2131624032 = 2131624032;
      public static final int ID_2131624280 = 2131624280;
      public static final int ID_2131624194 = 2131624194;
      public static final int ID_2131623987 = 2131623987;
      public static final int ID_2131624162 = 2131624162;
      public static final int ID_2131624059 = 2131624059;
      public static final int ID_2131624227 = 2131624227;
      public static final int ID_2131624084 = 2131624084;
      public static final int ID_2131624307 = 2131624307;
      public static final int ID_2131624125 = 2131624125;
      public static final int ID_2131624124 = 2131624124;
      public static final int ID_2131624131 = 2131624131;
      public static final int ID_2131624233 = 2131624233;
      public static final int ID_2131624020 = 2131624020;
      public static final int ID_2131624071 = 2131624071;
      public static final int ID_2131624036 = 2131624036;
      public static final int ID_2131624156 = 2131624156;
      public static final int ID_2131623998 = 2131623998;
      public static final int ID_2131623959 = 2131623959;
      public static final int ID_2131624277 = 2131624277;
      public static final int ID_2131624247 = 2131624247;
      public static final int ID_2131623981 = 2131623981;
      public static final int ID_2131624092 = 2131624092;
      public static final int ID_2131624231 = 2131624231;
      public static final int ID_2131624267 = 2131624267;
      public static final int ID_2131624082 = 2131624082;
      public static final int ID_2131624243 = 2131624243;
      public static final int ID_2131623966 = 2131623966;
      public static final int ID_2131624220 = 2131624220;
      public static final int ID_2131624167 = 2131624167;
      public static final int ID_2131624152 = 2131624152;
      public static final int ID_2131624153 = 2131624153;
      public static final int ID_2131624199 = 2131624199;
      public static final int ID_2131624297 = 2131624297;
      public static final int ID_2131624042 = 2131624042;
      public static final int ID_2131624181 = 2131624181;
      public static final int ID_2131624197 = 2131624197;
      public static final int ID_2131623997 = 2131623997;
      public static final int ID_2131624066 = 2131624066;
      public static final int ID_2131624309 = 2131624309;
      public static final int ID_2131624282 = 2131624282;
      public static final int ID_2131624166 = 2131624166;
      public static final int ID_2131624143 = 2131624143;
      public static final int ID_2131624180 = 2131624180;
      public static final int ID_2131624046 = 2131624046;
      public static final int ID_2131624258 = 2131624258;
      public static final int ID_2131624218 = 2131624218;
      public static final int ID_2131624089 = 2131624089;
      public static final int ID_2131624003 = 2131624003;
      public static final int ID_2131624215 = 2131624215;
      public static final int ID_2131624139 = 2131624139;
      public static final int ID_2131624292 = 2131624292;
      public static final int ID_2131623988 = 2131623988;
      public static final int ID_2131624005 = 2131624005;
      public static final int ID_2131624193 = 2131624193;
      public static final int ID_2131624126 = 2131624126;
      public static final int ID_2131624010 = 2131624010;
      public static final int ID_2131624081 = 2131624081;
      public static final int ID_2131624212 = 2131624212;
      /**
       * At 2131623938, the lowest value in StringRes.
       */
      public static final int ID_2131623938 = 2131623938;
      public static final int ID_2131624278 = 2131624278;
      public static final int ID_2131623977 = 2131623977;
      public static final int ID_2131623989 = 2131623989;
      public static final int ID_2131624033 = 2131624033;
      public static final int ID_2131624057 = 2131624057;
      public static final int ID_2131623993 = 2131623993;
      public static final int ID_2131623956 = 2131623956;
      public static final int ID_2131624249 = 2131624249;
      public static final int ID_2131624101 = 2131624101;
      public static final int ID_2131624087 = 2131624087;
      public static final int ID_2131623999 = 2131623999;
      public static final int ID_2131624052 = 2131624052;
      public static final int ID_2131624015 = 2131624015;
      public static final int ID_2131624174 = 2131624174;
      public static final int ID_2131624317 = 2131624317;
      public static final int ID_2131624068 = 2131624068;
      public static final int ID_2131624270 = 2131624270;
      public static final int ID_2131624242 = 2131624242;
      public static final int ID_2131623950 = 2131623950;
      public static final int ID_2131623978 = 2131623978;
      public static final int ID_2131624314 = 2131624314;
      public static final int ID_2131624285 = 2131624285;
      public static final int ID_2131624160 = 2131624160;
      public static final int ID_2131624191 = 2131624191;
      public static final int ID_2131624216 = 2131624216;
      public static final int ID_2131624283 = 2131624283;
      public static final int ID_2131624222 = 2131624222;
      public static final int ID_2131624148 = 2131624148;
      public static final int ID_2131624293 = 2131624293;
      public static final int ID_2131624291 = 2131624291;
      public static final int ID_2131624221 = 2131624221;
      public static final int ID_2131624026 = 2131624026;
      public static final int ID_2131624080 = 2131624080;
      public static final int ID_2131624184 = 2131624184;
      public static final int ID_2131624028 = 2131624028;
      public static final int ID_2131624256 = 2131624256;
      public static final int ID_2131624075 = 2131624075;
      public static final int ID_2131624050 = 2131624050;
      public static final int ID_2131624294 = 2131624294;
      public static final int ID_2131624272 = 2131624272;
      public static final int ID_2131623971 = 2131623971;
      public static final int ID_2131624142 = 2131624142;
      public static final int ID_2131624284 = 2131624284;
      public static final int ID_2131623962 = 2131623962;
      public static final int ID_2131624150 = 2131624150;
      public static final int ID_2131624039 = 2131624039;
      public static final int ID_2131624136 = 2131624136;
      public static final int ID_2131624300 = 2131624300;
      public static final int ID_2131624030 = 2131624030;
      public static final int ID_2131624274 = 2131624274;
      public static final int ID_2131624246 = 2131624246;
      public static final int ID_2131624308 = 2131624308;
      public static final int ID_2131624165 = 2131624165;
      public static final int ID_2131624223 = 2131624223;
      public static final int ID_2131624006 = 2131624006;
      public static final int ID_2131623976 = 2131623976;
      public static final int ID_2131624288 = 2131624288;
      public static final int ID_2131623974 = 2131623974;
      public static final int ID_2131624079 = 2131624079;
      public static final int ID_2131623948 = 2131623948;
      public static final int ID_2131624266 = 2131624266;
      public static final int ID_2131624164 = 2131624164;
      public static final int ID_2131624134 = 2131624134;
      public static final int ID_2131624083 = 2131624083;
      public static final int ID_2131624182 = 2131624182;
      public static final int ID_2131623973 = 2131623973;
      public static final int ID_2131623961 = 2131623961;
      public static final int ID_2131624289 = 2131624289;
      public static final int ID_2131624127 = 2131624127;
      public static final int ID_2131624171 = 2131624171;
      public static final int ID_2131624269 = 2131624269;
      public static final int ID_2131624061 = 2131624061;
      public static final int ID_2131624088 = 2131624088;
      public static final int ID_2131624133 = 2131624133;
      public static final int ID_2131623968 = 2131623968;
      public static final int ID_2131624086 = 2131624086;
      public static final int ID_2131624241 = 2131624241;
      public static final int ID_2131623963 = 2131623963;

      static {
         // This is the single assignment in the block. It runs the first time ID_2131624320 is
         // read at run time.
         ID_2131624320 = 2131624320;
      }

      /**
       * This constructor keeps StringRes non-instantiable from outside ResourceIds.
       */
      private StringRes() {
      }
   }

   /**
    * Attribute arrays ({@code ATTRS_*}) and the positions of single attributes within them ({@code INDEX_*}).
    */
   public static final class Styleable {
      /**
       * Each INDEX name has the form INDEX_v_n, where v equals the value and n numbers the
       * constants that share that value. For example, INDEX_4_1, INDEX_4_2 and INDEX_4_3 all hold
       * 4. The name says nothing about which ATTRS array a position is meant for.
       */
      public static final int INDEX_79_1 = 79;
      public static final int INDEX_13_1 = 13;
      /**
       * Position 0 exists in every array here except ATTRS_4, which is empty.
       */
      public static final int INDEX_0_1 = 0;
      public static final int INDEX_6_1 = 6;
      public static final int INDEX_1_1 = 1;
      public static final int INDEX_4_1 = 4;
      /**
       * This field holds the same 4 as INDEX_4_1, so it is a second name for that position.
       * Editing either one leaves the other unchanged.
       */
      public static final int INDEX_4_2 = 4;
      public static final int INDEX_4_3 = 4;
      public static final int INDEX_13_2 = 13;
      public static final int INDEX_0_2 = 0;
      public static final int INDEX_7_1 = 7;
      public static final int INDEX_2_1 = 2;
      public static final int INDEX_81_1 = 81;
      public static final int INDEX_1_2 = 1;
      public static final int INDEX_60_1 = 60;
      public static final int INDEX_17_1 = 17;
      public static final int INDEX_58_1 = 58;
      public static final int INDEX_1_3 = 1;
      public static final int INDEX_4_4 = 4;
      public static final int INDEX_9_1 = 9;
      public static final int INDEX_1_4 = 1;
      public static final int INDEX_4_5 = 4;
      public static final int INDEX_3_1 = 3;
      /**
       * A position of 125 fits only ATTRS_15, which has 127 entries in slots 0 to 126. Every other
       * array has at most 30 entries, so using this index on any of them throws
       * ArrayIndexOutOfBoundsException.
       */
      public static final int INDEX_125_1 = 125;
      /**
       * Position 29 is in range for just two arrays. It is the last slot of ATTRS_42, which has 30
       * entries, and it is well inside ATTRS_15. In ATTRS_1, which has 29 entries, it is one past
       * the end.
       */
      public static final int INDEX_29_1 = 29;
      public static final int INDEX_0_3 = 0;
      public static final int INDEX_69_1 = 69;
      public static final int INDEX_95_1 = 95;
      public static final int INDEX_0_4 = 0;
      public static final int INDEX_1_5 = 1;
      public static final int INDEX_18_1 = 18;
      public static final int INDEX_11_1 = 11;
      public static final int INDEX_3_2 = 3;
      public static final int INDEX_83_1 = 83;
      public static final int INDEX_20_1 = 20;
      public static final int INDEX_4_6 = 4;
      public static final int INDEX_14_1 = 14;
      public static final int INDEX_56_1 = 56;
      public static final int INDEX_115_1 = 115;
      public static final int INDEX_2_2 = 2;
      public static final int INDEX_2_3 = 2;
      public static final int INDEX_1_6 = 1;
      public static final int INDEX_0_5 = 0;
      public static final int INDEX_47_1 = 47;
      public static final int INDEX_9_2 = 9;
      public static final int INDEX_0_6 = 0;
      /**
       * Suffixes for the value 0 run up to INDEX_0_47. The value 0 therefore has more names here
       * than any other value.
       */
      public static final int INDEX_0_7 = 0;
      public static final int INDEX_5_1 = 5;
      public static final int INDEX_11_2 = 11;
      public static final int INDEX_2_4 = 2;
      public static final int INDEX_6_2 = 6;
      public static final int INDEX_3_3 = 3;
      public static final int INDEX_4_7 = 4;
      public static final int INDEX_5_2 = 5;
      public static final int INDEX_8_1 = 8;
      public static final int INDEX_3_4 = 3;
      public static final int INDEX_3_5 = 3;
      public static final int INDEX_2_5 = 2;
      public static final int INDEX_1_7 = 1;
      public static final int INDEX_116_1 = 116;
      public static final int INDEX_0_8 = 0;
      public static final int INDEX_2_6 = 2;
      public static final int INDEX_7_2 = 7;
      public static final int INDEX_25_1 = 25;
      public static final int INDEX_24_1 = 24;
      public static final int INDEX_51_1 = 51;
      public static final int INDEX_65_1 = 65;
      public static final int INDEX_1_8 = 1;
      public static final int INDEX_5_3 = 5;
      public static final int INDEX_9_3 = 9;
      public static final int INDEX_3_6 = 3;
      public static final int INDEX_57_1 = 57;
      public static final int INDEX_1_9 = 1;
      public static final int INDEX_3_7 = 3;
      public static final int INDEX_7_3 = 7;
      public static final int INDEX_1_10 = 1;
      public static final int INDEX_0_9 = 0;
      public static final int INDEX_4_8 = 4;
      public static final int INDEX_25_2 = 25;
      public static final int INDEX_11_3 = 11;
      public static final int INDEX_5_4 = 5;
      public static final int INDEX_8_2 = 8;
      public static final int INDEX_1_11 = 1;
      public static final int INDEX_4_9 = 4;
      public static final int INDEX_3_8 = 3;
      public static final int INDEX_6_3 = 6;
      public static final int INDEX_1_12 = 1;
      public static final int INDEX_1_13 = 1;
      public static final int INDEX_0_10 = 0;
      public static final int INDEX_26_1 = 26;
      public static final int INDEX_5_5 = 5;
      public static final int INDEX_2_7 = 2;
      public static final int INDEX_2_8 = 2;
      public static final int INDEX_12_1 = 12;
      public static final int INDEX_21_1 = 21;
      public static final int INDEX_14_2 = 14;
      public static final int INDEX_0_11 = 0;
      public static final int INDEX_18_2 = 18;
      public static final int INDEX_75_1 = 75;
      public static final int INDEX_78_1 = 78;
      public static final int INDEX_0_12 = 0;
      public static final int INDEX_22_1 = 22;
      public static final int INDEX_120_1 = 120;
      public static final int INDEX_110_1 = 110;
      public static final int INDEX_20_2 = 20;
      public static final int INDEX_0_13 = 0;
      public static final int INDEX_10_1 = 10;
      public static final int INDEX_5_6 = 5;
      public static final int INDEX_16_1 = 16;
      public static final int INDEX_2_9 = 2;
      public static final int INDEX_8_3 = 8;
      public static final int INDEX_3_9 = 3;
      public static final int INDEX_15_1 = 15;
      public static final int INDEX_21_2 = 21;
      public static final int INDEX_3_10 = 3;
      public static final int INDEX_16_2 = 16;
      public static final int INDEX_0_14 = 0;
      public static final int INDEX_0_15 = 0;
      public static final int INDEX_20_3 = 20;
      public static final int INDEX_7_4 = 7;
      public static final int INDEX_23_1 = 23;
      public static final int INDEX_114_1 = 114;
      public static final int INDEX_55_1 = 55;
      public static final int INDEX_5_7 = 5;
      public static final int INDEX_76_1 = 76;
      public static final int INDEX_67_1 = 67;
      public static final int INDEX_18_3 = 18;
      public static final int INDEX_2_10 = 2;
      public static final int INDEX_7_5 = 7;
      public static final int INDEX_11_4 = 11;
      public static final int INDEX_1_14 = 1;
      public static final int INDEX_0_16 = 0;
      public static final int INDEX_9_4 = 9;
      public static final int INDEX_36_1 = 36;
      public static final int INDEX_10_2 = 10;
      public static final int INDEX_8_4 = 8;
      public static final int INDEX_45_1 = 45;
      public static final int INDEX_109_1 = 109;
      public static final int INDEX_15_2 = 15;
      public static final int INDEX_0_17 = 0;
      public static final int INDEX_27_1 = 27;
      public static final int INDEX_1_15 = 1;
      public static final int INDEX_12_2 = 12;
      public static final int INDEX_14_3 = 14;
      public static final int INDEX_17_2 = 17;
      public static final int INDEX_1_16 = 1;
      public static final int INDEX_8_5 = 8;
      public static final int INDEX_4_10 = 4;
      public static final int INDEX_25_3 = 25;
      public static final int INDEX_14_4 = 14;
      public static final int INDEX_6_4 = 6;
      public static final int INDEX_7_6 = 7;
      public static final int INDEX_2_11 = 2;
      public static final int INDEX_9_5 = 9;
      public static final int INDEX_9_6 = 9;
      public static final int INDEX_123_1 = 123;
      public static final int INDEX_3_11 = 3;
      public static final int INDEX_12_3 = 12;
      public static final int INDEX_91_1 = 91;
      public static final int INDEX_11_5 = 11;
      /**
       * This field is assigned 0 in the static block instead of inline, so unlike INDEX_0_17 it is
       * not a constant variable. Reading it initializes Styleable, and that builds all 48 ATTRS
       * arrays as a side effect.
       */
      public static final int INDEX_0_18;
      public static final int INDEX_7_7 = 7;
      public static final int INDEX_6_5 = 6;
      public static final int INDEX_3_12 = 3;
      public static final int INDEX_2_12 = 2;
      public static final int INDEX_0_19 = 0;
      public static final int INDEX_0_20 = 0;
      public static final int INDEX_4_11 = 4;
      public static final int INDEX_86_1 = 86;
      public static final int INDEX_100_1 = 100;
      public static final int INDEX_8_6 = 8;
      public static final int INDEX_7_8 = 7;
      public static final int INDEX_9_7 = 9;
      public static final int INDEX_1_17 = 1;
      public static final int INDEX_96_1 = 96;
      public static final int INDEX_84_1 = 84;
      public static final int INDEX_4_12 = 4;
      public static final int INDEX_15_3 = 15;
      public static final int INDEX_105_1 = 105;
      public static final int INDEX_5_8 = 5;
      public static final int INDEX_0_21 = 0;
      public static final int INDEX_3_13 = 3;
      public static final int INDEX_1_18 = 1;
      public static final int INDEX_5_9 = 5;
      public static final int INDEX_0_22 = 0;
      public static final int INDEX_1_19 = 1;
      public static final int INDEX_8_7 = 8;
      public static final int INDEX_0_23 = 0;
      public static final int INDEX_5_10 = 5;
      public static final int INDEX_7_9 = 7;
      public static final int INDEX_42_1 = 42;
      public static final int INDEX_66_1 = 66;
      public static final int INDEX_49_1 = 49;
      public static final int INDEX_46_1 = 46;
      public static final int INDEX_6_6 = 6;
      public static final int INDEX_13_3 = 13;
      public static final int INDEX_4_13 = 4;
      public static final int INDEX_15_4 = 15;
      public static final int INDEX_3_14 = 3;
      public static final int INDEX_94_1 = 94;
      public static final int INDEX_9_8 = 9;
      public static final int INDEX_54_1 = 54;
      public static final int INDEX_0_24 = 0;
      public static final int INDEX_113_1 = 113;
      public static final int INDEX_41_1 = 41;
      public static final int INDEX_13_4 = 13;
      /**
       * A value of 126 names the last slot of ATTRS_15. It is the largest position that any array
       * here can take.
       */
      public static final int INDEX_126_1 = 126;
      public static final int INDEX_13_5 = 13;
      public static final int INDEX_0_25 = 0;
      public static final int INDEX_3_15 = 3;
      public static final int INDEX_2_13 = 2;
      public static final int INDEX_12_4 = 12;
      public static final int INDEX_107_1 = 107;
      public static final int INDEX_1_20 = 1;
      public static final int INDEX_16_3 = 16;
      public static final int INDEX_20_4 = 20;
      public static final int INDEX_122_1 = 122;
      public static final int INDEX_18_4 = 18;
      public static final int INDEX_88_1 = 88;
      /**
       * This field is a blank final set to 1 in the static block. It cannot be a switch case
       * label, whereas INDEX_1_20 and INDEX_1_22 can.
       */
      public static final int INDEX_1_21;
      public static final int INDEX_92_1 = 92;
      public static final int INDEX_5_11 = 5;
      public static final int INDEX_5_12 = 5;
      public static final int INDEX_4_14 = 4;
      public static final int INDEX_0_26 = 0;
      public static final int INDEX_0_27 = 0;
      public static final int INDEX_48_1 = 48;
      public static final int INDEX_2_14 = 2;
      public static final int INDEX_24_2 = 24;
      public static final int INDEX_3_16 = 3;
      public static final int INDEX_50_1 = 50;
      public static final int INDEX_0_28 = 0;
      public static final int INDEX_3_17 = 3;
      public static final int INDEX_3_18 = 3;
      public static final int INDEX_1_22 = 1;
      public static final int INDEX_72_1 = 72;
      public static final int INDEX_0_29 = 0;
      public static final int INDEX_15_5 = 15;
      public static final int INDEX_3_19 = 3;
      public static final int INDEX_12_5 = 12;
      public static final int INDEX_16_4 = 16;
      public static final int INDEX_1_23 = 1;
      public static final int INDEX_1_24 = 1;
      public static final int INDEX_1_25 = 1;
      public static final int INDEX_124_1 = 124;
      public static final int INDEX_4_15 = 4;
      public static final int INDEX_11_6 = 11;
      public static final int INDEX_6_7 = 6;
      public static final int INDEX_112_1 = 112;
      public static final int INDEX_18_5 = 18;
      public static final int INDEX_0_30 = 0;
      public static final int INDEX_2_15 = 2;
      public static final int INDEX_1_26 = 1;
      public static final int INDEX_106_1 = 106;
      public static final int INDEX_4_16 = 4;
      public static final int INDEX_6_8 = 6;
      public static final int INDEX_82_1 = 82;
      public static final int INDEX_53_1 = 53;
      public static final int INDEX_7_10 = 7;
      public static final int INDEX_19_1 = 19;
      public static final int INDEX_28_1 = 28;
      public static final int INDEX_0_31 = 0;
      public static final int INDEX_27_2 = 27;
      public static final int INDEX_2_16 = 2;
      public static final int INDEX_14_5 = 14;
      public static final int INDEX_2_17 = 2;
      public static final int INDEX_98_1 = 98;
      public static final int INDEX_10_3 = 10;
      public static final int INDEX_0_32 = 0;
      public static final int INDEX_59_1 = 59;
      public static final int INDEX_24_3 = 24;
      public static final int INDEX_1_27 = 1;
      public static final int INDEX_1_28 = 1;
      public static final int INDEX_2_18 = 2;
      public static final int INDEX_10_4 = 10;
      public static final int INDEX_22_2 = 22;
      public static final int INDEX_2_19 = 2;
      public static final int INDEX_6_9 = 6;
      public static final int INDEX_44_1 = 44;
      public static final int INDEX_13_6 = 13;
      public static final int INDEX_5_13 = 5;
      public static final int INDEX_9_9 = 9;
      public static final int INDEX_11_7 = 11;
      public static final int INDEX_8_8 = 8;
      public static final int INDEX_5_14 = 5;
      public static final int INDEX_9_10 = 9;
      public static final int INDEX_2_20 = 2;
      public static final int INDEX_5_15 = 5;
      public static final int INDEX_7_11 = 7;
      public static final int INDEX_8_9 = 8;
      public static final int INDEX_1_29 = 1;
      public static final int INDEX_2_21 = 2;
      public static final int INDEX_99_1 = 99;
      public static final int INDEX_12_6 = 12;
      public static final int INDEX_35_1 = 35;
      public static final int INDEX_8_10 = 8;
      public static final int INDEX_10_5 = 10;
      public static final int INDEX_62_1 = 62;
      public static final int INDEX_61_1 = 61;
      public static final int INDEX_2_22 = 2;
      public static final int INDEX_13_7 = 13;
      public static final int INDEX_68_1 = 68;
      public static final int INDEX_0_33 = 0;
      public static final int INDEX_2_23 = 2;
      public static final int INDEX_22_3 = 22;
      public static final int INDEX_10_6 = 10;
      public static final int INDEX_93_1 = 93;
      public static final int INDEX_4_17 = 4;
      public static final int INDEX_19_2 = 19;
      public static final int INDEX_5_16 = 5;
      public static final int INDEX_2_24 = 2;
      public static final int INDEX_5_17 = 5;
      public static final int INDEX_13_8 = 13;
      public static final int INDEX_43_1 = 43;
      public static final int INDEX_7_12 = 7;
      public static final int INDEX_1_30 = 1;
      public static final int INDEX_4_18 = 4;
      public static final int INDEX_2_25 = 2;
      public static final int INDEX_11_8 = 11;
      public static final int INDEX_33_1 = 33;
      public static final int INDEX_29_2 = 29;
      public static final int INDEX_6_10 = 6;
      public static final int INDEX_26_2 = 26;
      public static final int INDEX_1_31 = 1;
      public static final int INDEX_104_1 = 104;
      public static final int INDEX_89_1 = 89;
      public static final int INDEX_90_1 = 90;
      public static final int INDEX_6_11 = 6;
      public static final int INDEX_0_34 = 0;
      public static final int INDEX_15_6 = 15;
      public static final int INDEX_118_1 = 118;
      public static final int INDEX_4_19 = 4;
      public static final int INDEX_3_20 = 3;
      public static final int INDEX_17_3 = 17;
      public static final int INDEX_12_7 = 12;
      public static final int INDEX_17_4 = 17;
      public static final int INDEX_0_35 = 0;
      public static final int INDEX_0_36 = 0;
      public static final int INDEX_103_1 = 103;
      public static final int INDEX_80_1 = 80;
      public static final int INDEX_117_1 = 117;
      public static final int INDEX_19_3 = 19;
      public static final int INDEX_14_6 = 14;
      public static final int INDEX_8_11 = 8;
      public static final int INDEX_2_26 = 2;
      public static final int INDEX_15_7 = 15;
      public static final int INDEX_6_12 = 6;
      public static final int INDEX_40_1 = 40;
      public static final int INDEX_2_27 = 2;
      public static final int INDEX_5_18 = 5;
      public static final int INDEX_14_7 = 14;
      public static final int INDEX_0_37 = 0;
      public static final int INDEX_4_20 = 4;
      public static final int INDEX_77_1 = 77;
      public static final int INDEX_2_28 = 2;
      public static final int INDEX_3_21 = 3;
      public static final int INDEX_5_19 = 5;
      /**
       * This blank final receives 0 in the static block. It reads the same value as INDEX_0_37 and
       * INDEX_0_39, but only after Styleable is initialized.
       */
      public static final int INDEX_0_38;
      public static final int INDEX_0_39 = 0;
      public static final int INDEX_63_1 = 63;
      public static final int INDEX_32_1 = 32;
      public static final int INDEX_3_22 = 3;
      public static final int INDEX_12_8 = 12;
      public static final int INDEX_6_13 = 6;
      public static final int INDEX_2_29 = 2;
      public static final int INDEX_2_30 = 2;
      public static final int INDEX_4_21 = 4;
      public static final int INDEX_6_14 = 6;
      public static final int INDEX_10_7 = 10;
      public static final int INDEX_16_5 = 16;
      public static final int INDEX_10_8 = 10;
      public static final int INDEX_6_15 = 6;
      public static final int INDEX_6_16 = 6;
      public static final int INDEX_4_22 = 4;
      public static final int INDEX_9_11 = 9;
      public static final int INDEX_52_1 = 52;
      public static final int INDEX_38_1 = 38;
      public static final int INDEX_5_20 = 5;
      public static final int INDEX_3_23 = 3;
      public static final int INDEX_0_40 = 0;
      public static final int INDEX_111_1 = 111;
      public static final int INDEX_20_5 = 20;
      public static final int INDEX_19_4 = 19;
      public static final int INDEX_1_32 = 1;
      public static final int INDEX_5_21 = 5;
      public static final int INDEX_11_9 = 11;
      public static final int INDEX_3_24 = 3;
      public static final int INDEX_17_5 = 17;
      public static final int INDEX_3_25 = 3;
      public static final int INDEX_97_1 = 97;
      public static final int INDEX_0_41 = 0;
      public static final int INDEX_28_2 = 28;
      public static final int INDEX_1_33 = 1;
      public static final int INDEX_3_26 = 3;
      public static final int INDEX_85_1 = 85;
      public static final int INDEX_3_27 = 3;
      public static final int INDEX_1_34 = 1;
      public static final int INDEX_2_31 = 2;
      public static final int INDEX_7_13 = 7;
      public static final int INDEX_31_1 = 31;
      public static final int INDEX_121_1 = 121;
      public static final int INDEX_27_3 = 27;
      /**
       * This field is a blank final set to 2. Position 2 exists in every array except the
       * one-entry arrays ATTRS_2, ATTRS_3, ATTRS_16, ATTRS_34 and ATTRS_39, the two-entry arrays,
       * and the empty ATTRS_4.
       */
      public static final int INDEX_2_32;
      public static final int INDEX_1_35 = 1;
      public static final int INDEX_0_42 = 0;
      public static final int INDEX_26_3 = 26;
      public static final int INDEX_1_36 = 1;
      public static final int INDEX_4_23 = 4;
      public static final int INDEX_0_43 = 0;
      public static final int INDEX_0_44 = 0;
      public static final int INDEX_16_6 = 16;
      public static final int INDEX_74_1 = 74;
      public static final int INDEX_2_33 = 2;
      public static final int INDEX_22_4 = 22;
      public static final int INDEX_5_22 = 5;
      public static final int INDEX_21_3 = 21;
      public static final int INDEX_87_1 = 87;
      public static final int INDEX_8_12 = 8;
      public static final int INDEX_73_1 = 73;
      public static final int INDEX_3_28 = 3;
      public static final int INDEX_3_29 = 3;
      public static final int INDEX_2_34 = 2;
      public static final int INDEX_1_37 = 1;
      public static final int INDEX_7_14 = 7;
      public static final int INDEX_11_10 = 11;
      public static final int INDEX_6_17 = 6;
      public static final int INDEX_102_1 = 102;
      public static final int INDEX_5_23 = 5;
      public static final int INDEX_2_35 = 2;
      public static final int INDEX_1_38 = 1;
      public static final int INDEX_1_39 = 1;
      public static final int INDEX_12_9 = 12;
      public static final int INDEX_1_40 = 1;
      public static final int INDEX_30_1 = 30;
      public static final int INDEX_8_13 = 8;
      public static final int INDEX_10_9 = 10;
      public static final int INDEX_101_1 = 101;
      public static final int INDEX_71_1 = 71;
      public static final int INDEX_34_1 = 34;
      public static final int INDEX_119_1 = 119;
      public static final int INDEX_0_45 = 0;
      public static final int INDEX_21_4 = 21;
      /**
       * This field is a blank final that gets 1 in the static block. A run-time read goes to
       * Styleable rather than using an inlined literal.
       */
      public static final int INDEX_1_41;
      public static final int INDEX_6_18 = 6;
      public static final int INDEX_0_46 = 0;
      public static final int INDEX_4_24 = 4;
      public static final int INDEX_3_30 = 3;
      public static final int INDEX_64_1 = 64;
      public static final int INDEX_108_1 = 108;
      public static final int INDEX_19_5 = 19;
      public static final int INDEX_0_47 = 0;
      /**
       * Suffixes for the value 1 run up to INDEX_1_42.
       */
      public static final int INDEX_1_42 = 1;
      /**
       * This field is the last of the six INDEX blank finals and is assigned 3. Position 3
       * requires an array with at least four entries.
       */
      public static final int INDEX_3_31;
      public static final int INDEX_10_10 = 10;
      public static final int INDEX_7_15 = 7;
      public static final int INDEX_39_1 = 39;
      public static final int INDEX_70_1 = 70;
      public static final int INDEX_28_3 = 28;
      public static final int INDEX_37_1 = 37;
      public static final int INDEX_4_25 = 4;
      public static final int INDEX_23_2 = 23;
      public static final int INDEX_23_3 = 23;
      /**
       * Every ATTRS field is a blank final, so the static block builds all 48 arrays together.
       * That happens on the first run-time read of any ATTRS field or of any of the six
       * static-block INDEX fields.
       */
      public static final int[] ATTRS_1;
      public static final int[] ATTRS_2;
      public static final int[] ATTRS_3;
      public static final int[] ATTRS_4;
      public static final int[] ATTRS_5;
      public static final int[] ATTRS_6;
      public static final int[] ATTRS_7;
      public static final int[] ATTRS_8;
      public static final int[] ATTRS_9;
      public static final int[] ATTRS_10;
      public static final int[] ATTRS_11;
      public static final int[] ATTRS_12;
      public static final int[] ATTRS_13;
      public static final int[] ATTRS_14;
      public static final int[] ATTRS_15;
      public static final int[] ATTRS_16;
      public static final int[] ATTRS_17;
      public static final int[] ATTRS_18;
      public static final int[] ATTRS_19;
      public static final int[] ATTRS_20;
      public static final int[] ATTRS_21;
      public static final int[] ATTRS_22;
      public static final int[] ATTRS_23;
      public static final int[] ATTRS_24;
      public static final int[] ATTRS_25;
      public static final int[] ATTRS_26;
      public static final int[] ATTRS_27;
      public static final int[] ATTRS_28;
      public static final int[] ATTRS_29;
      public static final int[] ATTRS_30;
      public static final int[] ATTRS_31;
      public static final int[] ATTRS_32;
      public static final int[] ATTRS_33;
      public static final int[] ATTRS_34;
      public static final int[] ATTRS_35;
      public static final int[] ATTRS_36;
      public static final int[] ATTRS_37;
      public static final int[] ATTRS_38;
      public static final int[] ATTRS_39;
      public static final int[] ATTRS_40;
      public static final int[] ATTRS_41;
      public static final int[] ATTRS_42;
      public static final int[] ATTRS_43;
      public static final int[] ATTRS_44;
      public static final int[] ATTRS_45;
      public static final int[] ATTRS_46;
      public static final int[] ATTRS_47;
      public static final int[] ATTRS_48;

      static {
         // This block runs once, in textual order, at initialization of Styleable. The six INDEX
         // assignments come first, but no array expression reads them, so moving them within the
         // block changes no value.
         INDEX_0_18 = 0;
         INDEX_1_21 = 1;
         INDEX_0_38 = 0;
         INDEX_2_32 = 2;
         INDEX_1_41 = 1;
         INDEX_3_31 = 3;
         // ATTRS_1 has 29 entries in ascending order, like every non-empty array in this block.
         // Valid positions run from 0 to 28. Inserting a value shifts every later entry by one, so
         // an INDEX constant that pointed past the insertion point would then land on a different
         // entry.
         ATTRS_1 = new int[]{2130903091, 2130903092, 2130903093, 2130903149, 2130903150, 2130903151, 2130903152,
               2130903153, 2130903154, 2130903162, 2130903167, 2130903168, 2130903187, 2130903204, 2130903205,
               2130903206, 2130903207, 2130903208, 2130903213, 2130903216, 2130903242, 2130903250, 2130903261,
               2130903264, 2130903265, 2130903292, 2130903295, 2130903323, 2130903332};
         // With a single entry, only position 0 is valid here. Of the INDEX constants, only the
         // INDEX_0_n names can be used with this array.
         ATTRS_2 = new int[]{16842931};
         // This array has one entry. Its value, 16843071, also opens ATTRS_17, so the value sits
         // at position 0 in both arrays.
         ATTRS_3 = new int[]{16843071};
         // This array has zero length, so any index, even 0, throws
         // ArrayIndexOutOfBoundsException. A loop over the array runs zero times.
         ATTRS_4 = new int[0];
         // This array has six entries, so the valid positions are 0 to 5. Its first two values,
         // 2130903091 and 2130903092, sit at the same positions 0 and 1 as in ATTRS_1.
         ATTRS_5 = new int[]{2130903091, 2130903092, 2130903121, 2130903204, 2130903295, 2130903332};
         // This array has two entries, so valid positions are 0 and 1.
         ATTRS_6 = new int[]{2130903188, 2130903214};
         // A value below every holder's band, 16842994, comes first, because the entries are in
         // ascending order. The seven Layout-band values then fill positions 1 to 7.
         ATTRS_7 = new int[]{16842994, 2130903105, 2130903106, 2130903231, 2130903232, 2130903247, 2130903281, 2130903282};
         // This array lists the same six values, in the same order, as ATTRS_38, yet it is a
         // separate array object. ATTRS_8 == ATTRS_38 is therefore false, while
         // java.util.Arrays.equals on the two returns true.
         ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
         // The value 16843161 sits at position 1 here, at position 0 in ATTRS_10, and at position
         // 0 in ATTRS_39. A value's position depends on the array it is in.
         ATTRS_9 = new int[]{16842960, 16843161};
         // This array has four entries, all below every holder's band, in ascending order at
         // positions 0 to 3.
         ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
         // This array has four entries: one low value at position 0, followed by three Layout-band
         // values at positions 1 to 3.
         ATTRS_11 = new int[]{16843033, 2130903287, 2130903321, 2130903322};
         ATTRS_12 = new int[]{16843074, 2130903318, 2130903319, 2130903320};
         // This array has seven entries, all below every holder's band. It shares its first value,
         // 16842804, with ATTRS_14.
         ATTRS_13 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
         // This array has 21 entries, so valid positions run from 0 to 20. Position 0 holds the
         // low value 16842804, and positions 1 to 20 hold Layout-band values.
         ATTRS_14 = new int[]{16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090, 2130903172,
               2130903173, 2130903174, 2130903175, 2130903177, 2130903178, 2130903179, 2130903180, 2130903189,
               2130903191, 2130903200, 2130903218, 2130903226, 2130903301, 2130903312};
         // This is the longest array, with 127 entries: two low values at positions 0 and 1, then
         // 125 Layout-band values at positions 2 to 126. It is the only array that an INDEX above
         // 29, such as INDEX_125_1, can address. An entry inserted here moves each later entry up
         // by one position.
         ATTRS_15 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
               2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052,
               2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061,
               2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069,
               2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079,
               2130903085, 2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903107,
               2130903108, 2130903118, 2130903119, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129,
               2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903160, 2130903164, 2130903165,
               2130903166, 2130903169, 2130903171, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186,
               2130903206, 2130903212, 2130903227, 2130903228, 2130903229, 2130903230, 2130903233, 2130903234,
               2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903257,
               2130903258, 2130903259, 2130903260, 2130903262, 2130903268, 2130903269, 2130903270, 2130903271,
               2130903274, 2130903275, 2130903276, 2130903277, 2130903284, 2130903285, 2130903299, 2130903302,
               2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310,
               2130903311, 2130903333, 2130903334, 2130903335, 2130903336, 2130903342, 2130903344, 2130903345,
               2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353};
         // This array has one entry, 2130903080, so position 0 is its only valid index.
         ATTRS_16 = new int[]{2130903080};
         // This array has 13 entries: two low values at positions 0 and 1, and eleven Layout-band
         // values at positions 2 to 12.
         ATTRS_17 = new int[]{16843071, 16843072, 2130903111, 2130903112, 2130903113, 2130903114, 2130903115,
               2130903116, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159};
         // This array has three entries. Its first value, 16843173, also starts ATTRS_26, so it
         // sits at position 0 in both arrays.
         ATTRS_18 = new int[]{16843173, 16843551, 2130903081};
         // This array has four entries: one low value, then three Layout-band values at positions
         // 1 to 3.
         ATTRS_19 = new int[]{16843015, 2130903103, 2130903109, 2130903110};
         ATTRS_20 = new int[]{2130903217, 2130903289};
         // This array has seven entries. It shares its first value, 16842931, with ATTRS_2 and
         // ATTRS_28, and in all three arrays that value sits at position 0.
         ATTRS_21 = new int[]{16842931, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225};
         // This array has eight entries, all in Layout's band, at positions 0 to 7.
         ATTRS_22 = new int[]{2130903083, 2130903084, 2130903096, 2130903124, 2130903176, 2130903202, 2130903283,
               2130903314};
         // This array has seven entries that run in consecutive steps from 2130903192 to
         // 2130903198.
         ATTRS_23 = new int[]{2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198};
         // This array has ten entries. Five low values fill positions 0 to 4, and five Layout-band
         // values fill positions 5 to 9.
         ATTRS_24 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903190, 2130903199, 2130903200,
               2130903201, 2130903341};
         // This array has twelve entries, all below every holder's band. Valid positions run from
         // 0 to 11.
         ATTRS_25 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
               16844049, 16844050, 16844051};
         ATTRS_26 = new int[]{16843173, 16844052};
         // This array has nine entries. Five low values sit at positions 0 to 4, and four
         // Layout-band values sit at positions 5 to 8.
         ATTRS_27 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903168, 2130903170, 2130903245,
               2130903279};
         // This array has four entries, all below every holder's band.
         ATTRS_28 = new int[]{16842931, 16842996, 16842997, 16843137};
         ATTRS_29 = new int[]{16843436, 16843437};
         ATTRS_30 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
         // This array has 23 entries. Thirteen low values occupy positions 0 to 12, and ten
         // Layout-band values occupy positions 13 to 22.
         ATTRS_31 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
               16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082,
               2130903148, 2130903209, 2130903210, 2130903251, 2130903278, 2130903337};
         // This array has nine entries. Seven low values fill positions 0 to 6, and two
         // Layout-band values fill positions 7 and 8.
         ATTRS_32 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903263,
               2130903290};
         // This array has three entries. It shares 16843126 with ATTRS_37, where that value sits
         // at position 1, the same position it has here.
         ATTRS_33 = new int[]{16843126, 16843465, 2130903252};
         ATTRS_34 = new int[]{2130903288};
         ATTRS_35 = new int[]{2130903253, 2130903256};
         // This array has 17 entries. Four low values fill positions 0 to 3, and thirteen
         // Layout-band values fill positions 4 to 16.
         ATTRS_36 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903120, 2130903147, 2130903163, 2130903203,
               2130903211, 2130903219, 2130903266, 2130903267, 2130903272, 2130903273, 2130903291, 2130903296,
               2130903343};
         // This array has five entries. Its last value, 2130903261, also appears in ATTRS_1,
         // ATTRS_15 and ATTRS_42, each time at a different position.
         ATTRS_37 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903261};
         // This array has the same contents as ATTRS_8 but is a separate object. Positions 0 to 5
         // hold the same values in both arrays.
         ATTRS_38 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
         // This array has one entry, 16843161, at position 0.
         ATTRS_39 = new int[]{16843161};
         // This array has 14 entries. Three low values fill positions 0 to 2, and eleven
         // Layout-band values fill positions 3 to 13.
         ATTRS_40 = new int[]{16843044, 16843045, 16843074, 2130903280, 2130903286, 2130903297, 2130903298, 2130903300,
               2130903315, 2130903316, 2130903317, 2130903338, 2130903339, 2130903340};
         // This array has 16 entries. Twelve low values occupy positions 0 to 11, and four
         // Layout-band values occupy positions 12 to 15.
         ATTRS_41 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
               16843108, 16843692, 16844165, 2130903191, 2130903200, 2130903301, 2130903312};
         // This array has 30 entries, so positions run from 0 to 29. The shared run 2130903149 to
         // 2130903154 sits at positions 5 to 10 here but at positions 3 to 8 in ATTRS_1. The same
         // value therefore needs a different INDEX in each array.
         ATTRS_42 = new int[]{16842927, 16843072, 2130903104, 2130903122, 2130903123, 2130903149, 2130903150,
               2130903151, 2130903152, 2130903153, 2130903154, 2130903242, 2130903243, 2130903244, 2130903246,
               2130903248, 2130903249, 2130903261, 2130903292, 2130903293, 2130903294, 2130903323, 2130903324,
               2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330, 2130903331};
         // This array has five entries. Two low values fill positions 0 and 1, and three
         // Layout-band values fill positions 2 to 4.
         ATTRS_43 = new int[]{16842752, 16842970, 2130903254, 2130903255, 2130903313};
         // This array has three entries. Position 0 holds a low value, and positions 1 and 2 hold
         // Layout-band values.
         ATTRS_44 = new int[]{16842964, 2130903094, 2130903095};
         // This array has three entries, all below every holder's band.
         ATTRS_45 = new int[]{16842960, 16842994, 16842995};
         // This array has six entries, all in Layout's band, at positions 0 to 5.
         ATTRS_46 = new int[]{2130903135, 2130903137, 2130903138, 2130903142, 2130903143, 2130903145};
         // This array has four entries, all in Layout's band, so the valid positions are 0 to 3.
         ATTRS_47 = new int[]{2130903136, 2130903140, 2130903141, 2130903146};
         // This is the last array the block builds, with two entries. Once it is assigned, every
         // blank final in Styleable has its value.
         ATTRS_48 = new int[]{2130903139, 2130903144};
      }

      /**
       * This constructor keeps Styleable non-instantiable from outside ResourceIds, so its values
       * are reached only through static access.
       */
      private Styleable() {
      }
   }
}
