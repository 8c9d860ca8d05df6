/*
 * Holds fixed integer values as public static final fields inside fourteen nested holder classes,
 * and no code can create an instance of any of them, so other code reads each value by its
 * qualified name, such as ResourceIds.Layout.LAYOUT_0. Thirteen of the groups keep their values in
 * a narrow band of their own, and no two of those bands overlap, so a value from one group never
 * equals a value from another. Styleable is different: it mixes small int constants from 0 to 126
 * with 42 int arrays whose entries are written out as literals, and many of those entries repeat
 * Layout values. There are no methods, so no call order matters; the only state built at run time
 * is the set of arrays, created when Styleable is first initialized.
 */
package o;

/**
 * Declared final, with only a private constructor and static members, so it works purely as a
 * namespace: nothing outside can create or extend it, and callers reach each group as
 * ResourceIds.GroupName.FIELD. Every nested group repeats this shape: a public static final class,
 * static final fields and an empty private constructor. Adding a new group by copying that pattern
 * keeps it consistent with the rest of the file, and because the nested classes are static, none
 * of them needs an instance of ResourceIds to be used.
 */
public final class ResourceIds
{
    /**
     * Being private, this constructor can only be called from code inside ResourceIds, and nothing
     * in the file calls it, so no ResourceIds object is ever created here. Declaring it stops the
     * compiler from adding the implicit public no-argument constructor, which would otherwise let
     * any caller write new ResourceIds() to make an object with no use. The empty body is enough
     * because the class has no instance fields to set up.
     */
    private ResourceIds() {

    }

    /**
     * Groups 27 int constants, ATTR_0 through ATTR_26, whose values all lie between 2130771968 and
     * 2130771995. That is the lowest band among the thirteen banded groups, and it sits well below
     * Layout, which starts at 2130903040. The numeric suffix does not follow the value: ATTR_0 is
     * 2130771982 while ATTR_2 is 2130771978. Code must therefore name the exact field it wants and
     * never work out one constant from another by arithmetic on the suffix.
     */
    public static final class Attr {
        /**
         * Like every int field in this file, this is a constant variable: a final primitive field
         * with a literal initializer. The Java compiler copies the literal 2130771982 straight
         * into each class that reads ATTR_0, so a change made here reaches those callers only once
         * they are compiled again. It also means that reading ATTR_0 never triggers class
         * initialization of Attr, and the field can serve as a case label in a switch or as an
         * annotation argument.
         */
        public static final int ATTR_0=2130771982;
        /**
         * ATTR_1 holds 2130771987, five above ATTR_0. So neighbouring suffixes are not
         * neighbouring values, and a loop from ATTR_0 to ATTR_26 by adding one would visit values
         * that belong to other fields, or to no field at all.
         */
        public static final int ATTR_1=2130771987;
        public static final int ATTR_2=2130771978;
        public static final int ATTR_3=2130771994;
        public static final int ATTR_4=2130771973;
        public static final int ATTR_5=2130771979;
        public static final int ATTR_6=2130771981;
        public static final int ATTR_7=2130771984;
        /**
         * ATTR_8 holds 2130771995, the largest value in Attr. That is 27 above ATTR_20, so all 27
         * attribute constants fit inside a span of 28 consecutive integers, and a range test from
         * 2130771968 to 2130771995 is enough to tell an Attr value apart from every other banded
         * group in the file.
         */
        public static final int ATTR_8=2130771995;
        public static final int ATTR_9=2130771975;
        public static final int ATTR_10=2130771970;
        public static final int ATTR_11=2130771974;
        public static final int ATTR_12=2130771985;
        public static final int ATTR_13=2130771990;
        public static final int ATTR_14=2130771988;
        public static final int ATTR_15=2130771972;
        public static final int ATTR_16=2130771976;
        public static final int ATTR_17=2130771969;
        public static final int ATTR_18=2130771971;
        public static final int ATTR_19=2130771989;
        /**
         * ATTR_20 holds 2130771968, the smallest Attr value and the lowest value among the
         * thirteen banded groups. The next values up are ATTR_17 at 2130771969 and ATTR_10 at
         * 2130771970. This shows that the values climb in steps of one while their suffixes jump
         * about: 20, then 17, then 10.
         */
        public static final int ATTR_20=2130771968;
        public static final int ATTR_21=2130771986;
        public static final int ATTR_22=2130771980;
        public static final int ATTR_23=2130771992;
        public static final int ATTR_24=2130771977;
        public static final int ATTR_25=2130771991;
        /**
         * ATTR_26 is the last field declared in Attr, yet its value, 2130771993, is neither the
         * largest nor the smallest. Declaration order, suffix order and value order are three
         * separate orderings in this group, and code here depends on none of them.
         */
        public static final int ATTR_26=2130771993;

        /**
         * Private and empty, as in every nested group. Attr carries only static constants, so it
         * has nothing to set up, and a declared private constructor is what stops the compiler
         * from adding a public one that would let callers create pointless Attr objects.
         */
        private Attr()
        {

        }
    }

    /**
     * Groups 278 int constants, LAYOUT_0 through LAYOUT_277, all between 2130903040 and
     * 2130903353. Layout is the only group whose values turn up again elsewhere in the file: many
     * of them are written again as plain literals inside the Styleable arrays. Editing a value
     * here therefore leaves those array entries untouched, and the two copies can end up different
     * unless both places are changed together.
     */
    public static final class Layout {
        /**
         * LAYOUT_0 holds 2130903087, 47 above the Layout minimum of 2130903040. The same number is
         * written again as the third entry of STYLEABLE_13, right after 2130903086. That entry is
         * an independent literal, not a reference to this field.
         */
        public static final int LAYOUT_0=2130903087;
        /**
         * LAYOUT_1 holds 2130903264, and that exact number also appears in STYLEABLE_0, between
         * 2130903261 and 2130903265. Both arrays and fields are plain ints, so comparing a Layout
         * field with an array element with == gives true wherever the literals match.
         */
        public static final int LAYOUT_1=2130903264;
        public static final int LAYOUT_2=2130903054;
        public static final int LAYOUT_3=2130903147;
        public static final int LAYOUT_4=2130903266;
        public static final int LAYOUT_5=2130903245;
        public static final int LAYOUT_6=2130903059;
        public static final int LAYOUT_7=2130903313;
        public static final int LAYOUT_8=2130903243;
        public static final int LAYOUT_9=2130903338;
        public static final int LAYOUT_10=2130903343;
        public static final int LAYOUT_11=2130903050;
        public static final int LAYOUT_12=2130903132;
        public static final int LAYOUT_13=2130903311;
        public static final int LAYOUT_14=2130903207;
        /**
         * LAYOUT_15 holds 2130903254, which also appears in STYLEABLE_39 next to 2130903255
         * (LAYOUT_263). Those two values sit side by side both in the Layout band and in that
         * array.
         */
        public static final int LAYOUT_15=2130903254;
        public static final int LAYOUT_16=2130903280;
        public static final int LAYOUT_17=2130903129;
        public static final int LAYOUT_18=2130903089;
        public static final int LAYOUT_19=2130903173;
        public static final int LAYOUT_20=2130903268;
        public static final int LAYOUT_21=2130903191;
        public static final int LAYOUT_22=2130903241;
        public static final int LAYOUT_23=2130903301;
        public static final int LAYOUT_24=2130903151;
        /**
         * LAYOUT_25 holds 2130903108, which shows up in STYLEABLE_14 next to 2130903107
         * (LAYOUT_83). In that array the pair 2130903107, 2130903108 comes between 2130903102 and
         * 2130903118, in keeping with the ascending order shared by every Styleable array.
         */
        public static final int LAYOUT_25=2130903108;
        public static final int LAYOUT_26=2130903330;
        public static final int LAYOUT_27=2130903106;
        public static final int LAYOUT_28=2130903232;
        public static final int LAYOUT_29=2130903186;
        public static final int LAYOUT_30=2130903149;
        public static final int LAYOUT_31=2130903182;
        public static final int LAYOUT_32=2130903327;
        public static final int LAYOUT_33=2130903344;
        public static final int LAYOUT_34=2130903337;
        public static final int LAYOUT_35=2130903346;
        public static final int LAYOUT_36=2130903134;
        public static final int LAYOUT_37=2130903130;
        public static final int LAYOUT_38=2130903302;
        public static final int LAYOUT_39=2130903131;
        public static final int LAYOUT_40=2130903323;
        public static final int LAYOUT_41=2130903066;
        public static final int LAYOUT_42=2130903236;
        public static final int LAYOUT_43=2130903250;
        public static final int LAYOUT_44=2130903242;
        public static final int LAYOUT_45=2130903340;
        public static final int LAYOUT_46=2130903127;
        public static final int LAYOUT_47=2130903105;
        public static final int LAYOUT_48=2130903124;
        public static final int LAYOUT_49=2130903203;
        public static final int LAYOUT_50=2130903188;
        public static final int LAYOUT_51=2130903118;
        public static final int LAYOUT_52=2130903335;
        /**
         * LAYOUT_53 holds 2130903045, one of the run from 2130903040 to 2130903052 that opens the
         * Layout-band part of STYLEABLE_14. Every number in that run is also the value of some
         * Layout field; for example, 2130903044 is LAYOUT_135.
         */
        public static final int LAYOUT_53=2130903045;
        public static final int LAYOUT_54=2130903094;
        public static final int LAYOUT_55=2130903333;
        public static final int LAYOUT_56=2130903097;
        public static final int LAYOUT_57=2130903099;
        public static final int LAYOUT_58=2130903199;
        public static final int LAYOUT_59=2130903342;
        public static final int LAYOUT_60=2130903195;
        public static final int LAYOUT_61=2130903260;
        public static final int LAYOUT_62=2130903263;
        public static final int LAYOUT_63=2130903177;
        public static final int LAYOUT_64=2130903306;
        public static final int LAYOUT_65=2130903296;
        public static final int LAYOUT_66=2130903197;
        public static final int LAYOUT_67=2130903073;
        public static final int LAYOUT_68=2130903329;
        public static final int LAYOUT_69=2130903051;
        public static final int LAYOUT_70=2130903321;
        public static final int LAYOUT_71=2130903171;
        public static final int LAYOUT_72=2130903122;
        public static final int LAYOUT_73=2130903193;
        public static final int LAYOUT_74=2130903085;
        public static final int LAYOUT_75=2130903175;
        public static final int LAYOUT_76=2130903201;
        public static final int LAYOUT_77=2130903300;
        public static final int LAYOUT_78=2130903240;
        public static final int LAYOUT_79=2130903103;
        public static final int LAYOUT_80=2130903261;
        public static final int LAYOUT_81=2130903252;
        public static final int LAYOUT_82=2130903166;
        public static final int LAYOUT_83=2130903107;
        public static final int LAYOUT_84=2130903214;
        public static final int LAYOUT_85=2130903230;
        public static final int LAYOUT_86=2130903295;
        public static final int LAYOUT_87=2130903119;
        public static final int LAYOUT_88=2130903070;
        public static final int LAYOUT_89=2130903053;
        public static final int LAYOUT_90=2130903055;
        public static final int LAYOUT_91=2130903172;
        public static final int LAYOUT_92=2130903324;
        public static final int LAYOUT_93=2130903153;
        public static final int LAYOUT_94=2130903067;
        public static final int LAYOUT_95=2130903169;
        public static final int LAYOUT_96=2130903341;
        public static final int LAYOUT_97=2130903309;
        public static final int LAYOUT_98=2130903319;
        public static final int LAYOUT_99=2130903167;
        public static final int LAYOUT_100=2130903276;
        public static final int LAYOUT_101=2130903047;
        public static final int LAYOUT_102=2130903318;
        public static final int LAYOUT_103=2130903078;
        public static final int LAYOUT_104=2130903271;
        public static final int LAYOUT_105=2130903285;
        /**
         * LAYOUT_267 through LAYOUT_274 are declared between LAYOUT_105 and LAYOUT_106, and
         * LAYOUT_275, LAYOUT_276 and LAYOUT_277 appear further down among lower suffixes. Constant
         * variables carry no run-time initialization order, so where a declaration sits in the
         * text has no effect on behaviour, and moving or sorting these lines is harmless.
         * LAYOUT_267's own value, 2130903095, also appears in STYLEABLE_40 after 2130903094.
         */
        public static final int LAYOUT_267=2130903095;
        public static final int LAYOUT_268=2130903325;
        public static final int LAYOUT_269=2130903281;
        public static final int LAYOUT_270=2130903269;
        public static final int LAYOUT_271=2130903133;
        public static final int LAYOUT_272=2130903291;
        public static final int LAYOUT_273=2130903093;
        public static final int LAYOUT_274=2130903339;
        public static final int LAYOUT_106=2130903042;
        public static final int LAYOUT_107=2130903046;
        /**
         * LAYOUT_275 holds 2130903350, near the top of the Layout band. It is one of the ten
         * consecutive values from 2130903344 to 2130903353 that close STYLEABLE_14.
         */
        public static final int LAYOUT_275=2130903350;
        public static final int LAYOUT_108=2130903098;
        public static final int LAYOUT_109=2130903162;
        public static final int LAYOUT_110=2130903227;
        public static final int LAYOUT_111=2130903251;
        public static final int LAYOUT_112=2130903234;
        public static final int LAYOUT_113=2130903231;
        public static final int LAYOUT_114=2130903056;
        public static final int LAYOUT_115=2130903279;
        public static final int LAYOUT_116=2130903239;
        public static final int LAYOUT_117=2130903299;
        public static final int LAYOUT_118=2130903226;
        public static final int LAYOUT_119=2130903312;
        public static final int LAYOUT_120=2130903190;
        public static final int LAYOUT_121=2130903336;
        public static final int LAYOUT_122=2130903328;
        public static final int LAYOUT_123=2130903293;
        public static final int LAYOUT_124=2130903331;
        public static final int LAYOUT_125=2130903062;
        public static final int LAYOUT_126=2130903308;
        public static final int LAYOUT_127=2130903060;
        public static final int LAYOUT_128=2130903273;
        public static final int LAYOUT_129=2130903277;
        public static final int LAYOUT_130=2130903088;
        public static final int LAYOUT_131=2130903233;
        public static final int LAYOUT_132=2130903110;
        public static final int LAYOUT_133=2130903235;
        public static final int LAYOUT_134=2130903075;
        public static final int LAYOUT_135=2130903044;
        public static final int LAYOUT_136=2130903257;
        public static final int LAYOUT_137=2130903192;
        public static final int LAYOUT_138=2130903086;
        public static final int LAYOUT_139=2130903176;
        public static final int LAYOUT_140=2130903310;
        public static final int LAYOUT_141=2130903181;
        public static final int LAYOUT_142=2130903183;
        public static final int LAYOUT_143=2130903298;
        public static final int LAYOUT_144=2130903179;
        public static final int LAYOUT_145=2130903292;
        public static final int LAYOUT_146=2130903082;
        /**
         * LAYOUT_147 holds 2130903267, and together with 2130903266 (LAYOUT_4) it forms a
         * consecutive pair inside STYLEABLE_32. That array also contains 2130903272 and
         * 2130903273, which are LAYOUT_244 and LAYOUT_128.
         */
        public static final int LAYOUT_147=2130903267;
        public static final int LAYOUT_148=2130903238;
        public static final int LAYOUT_149=2130903048;
        public static final int LAYOUT_150=2130903072;
        public static final int LAYOUT_151=2130903206;
        public static final int LAYOUT_152=2130903041;
        public static final int LAYOUT_153=2130903205;
        public static final int LAYOUT_154=2130903283;
        public static final int LAYOUT_155=2130903326;
        public static final int LAYOUT_156=2130903244;
        public static final int LAYOUT_157=2130903202;
        public static final int LAYOUT_158=2130903125;
        public static final int LAYOUT_159=2130903043;
        public static final int LAYOUT_160=2130903126;
        public static final int LAYOUT_161=2130903229;
        public static final int LAYOUT_162=2130903315;
        public static final int LAYOUT_163=2130903168;
        public static final int LAYOUT_164=2130903083;
        public static final int LAYOUT_165=2130903164;
        public static final int LAYOUT_166=2130903185;
        public static final int LAYOUT_167=2130903154;
        public static final int LAYOUT_168=2130903317;
        public static final int LAYOUT_169=2130903090;
        public static final int LAYOUT_170=2130903284;
        public static final int LAYOUT_171=2130903189;
        public static final int LAYOUT_172=2130903213;
        public static final int LAYOUT_173=2130903247;
        public static final int LAYOUT_174=2130903246;
        public static final int LAYOUT_175=2130903253;
        public static final int LAYOUT_176=2130903334;
        public static final int LAYOUT_177=2130903109;
        public static final int LAYOUT_178=2130903200;
        public static final int LAYOUT_179=2130903165;
        public static final int LAYOUT_180=2130903278;
        public static final int LAYOUT_181=2130903101;
        public static final int LAYOUT_182=2130903061;
        public static final int LAYOUT_183=2130903084;
        public static final int LAYOUT_184=2130903228;
        public static final int LAYOUT_185=2130903332;
        public static final int LAYOUT_186=2130903211;
        public static final int LAYOUT_187=2130903068;
        public static final int LAYOUT_188=2130903351;
        public static final int LAYOUT_189=2130903290;
        public static final int LAYOUT_190=2130903274;
        public static final int LAYOUT_191=2130903275;
        public static final int LAYOUT_192=2130903322;
        public static final int LAYOUT_193=2130903170;
        public static final int LAYOUT_194=2130903304;
        public static final int LAYOUT_195=2130903320;
        public static final int LAYOUT_196=2130903100;
        public static final int LAYOUT_197=2130903194;
        public static final int LAYOUT_198=2130903288;
        public static final int LAYOUT_199=2130903265;
        public static final int LAYOUT_200=2130903303;
        public static final int LAYOUT_201=2130903174;
        public static final int LAYOUT_202=2130903348;
        public static final int LAYOUT_203=2130903219;
        public static final int LAYOUT_204=2130903121;
        public static final int LAYOUT_205=2130903347;
        public static final int LAYOUT_206=2130903262;
        /**
         * LAYOUT_207 holds 2130903091, the first entry of both STYLEABLE_0 and STYLEABLE_4.
         * Together with LAYOUT_216 (2130903092) it opens both arrays, and the two arrays share
         * five values in all: 2130903091, 2130903092, 2130903204, 2130903295 and 2130903332.
         */
        public static final int LAYOUT_207=2130903091;
        public static final int LAYOUT_208=2130903123;
        public static final int LAYOUT_209=2130903316;
        public static final int LAYOUT_210=2130903248;
        public static final int LAYOUT_211=2130903128;
        public static final int LAYOUT_212=2130903210;
        public static final int LAYOUT_213=2130903345;
        /**
         * LAYOUT_214 holds 2130903040, the smallest value in Layout. In STYLEABLE_14 it is the
         * first entry after that array's two small leading values, 16842839 and 16842926, which is
         * where the ascending order puts the lowest Layout-band value.
         */
        public static final int LAYOUT_214=2130903040;
        public static final int LAYOUT_215=2130903080;
        public static final int LAYOUT_216=2130903092;
        public static final int LAYOUT_217=2130903160;
        public static final int LAYOUT_218=2130903187;
        public static final int LAYOUT_219=2130903096;
        public static final int LAYOUT_220=2130903057;
        public static final int LAYOUT_221=2130903237;
        public static final int LAYOUT_222=2130903216;
        public static final int LAYOUT_223=2130903102;
        public static final int LAYOUT_224=2130903180;
        public static final int LAYOUT_225=2130903104;
        public static final int LAYOUT_226=2130903297;
        public static final int LAYOUT_227=2130903196;
        public static final int LAYOUT_228=2130903052;
        public static final int LAYOUT_229=2130903081;
        public static final int LAYOUT_230=2130903282;
        public static final int LAYOUT_231=2130903314;
        public static final int LAYOUT_232=2130903349;
        /**
         * LAYOUT_233 holds 2130903353, the largest value in Layout, 313 above LAYOUT_214, so all
         * 278 constants fit in a span of 314 integers. It is also the last entry of STYLEABLE_14,
         * which is the only array here that contains it, and since every Styleable array is sorted
         * ascending it comes last there.
         */
        public static final int LAYOUT_233=2130903353;
        public static final int LAYOUT_276=2130903270;
        /**
         * LAYOUT_234 holds 2130903352, one below the Layout maximum. It is declared after
         * LAYOUT_276, which shows again that declaration order follows neither the suffix nor the
         * value.
         */
        public static final int LAYOUT_234=2130903352;
        public static final int LAYOUT_235=2130903148;
        public static final int LAYOUT_236=2130903209;
        public static final int LAYOUT_237=2130903307;
        public static final int LAYOUT_238=2130903150;
        public static final int LAYOUT_239=2130903204;
        public static final int LAYOUT_240=2130903178;
        public static final int LAYOUT_241=2130903074;
        public static final int LAYOUT_242=2130903259;
        public static final int LAYOUT_243=2130903064;
        public static final int LAYOUT_244=2130903272;
        public static final int LAYOUT_245=2130903163;
        public static final int LAYOUT_246=2130903258;
        public static final int LAYOUT_247=2130903152;
        public static final int LAYOUT_248=2130903287;
        public static final int LAYOUT_249=2130903120;
        public static final int LAYOUT_250=2130903079;
        public static final int LAYOUT_251=2130903077;
        public static final int LAYOUT_252=2130903208;
        public static final int LAYOUT_253=2130903049;
        public static final int LAYOUT_254=2130903286;
        public static final int LAYOUT_255=2130903256;
        public static final int LAYOUT_256=2130903212;
        public static final int LAYOUT_257=2130903305;
        public static final int LAYOUT_258=2130903076;
        public static final int LAYOUT_259=2130903063;
        public static final int LAYOUT_260=2130903249;
        public static final int LAYOUT_261=2130903294;
        public static final int LAYOUT_262=2130903184;
        /**
         * LAYOUT_277 holds 2130903218, and that number also appears in STYLEABLE_13 between
         * 2130903200 and 2130903226. A change to this field would leave that array entry as it is.
         */
        public static final int LAYOUT_277=2130903218;
        public static final int LAYOUT_263=2130903255;
        public static final int LAYOUT_264=2130903071;
        public static final int LAYOUT_265=2130903215;
        public static final int LAYOUT_266=2130903065;

        /**
         * Private and empty for the same reason as in every other group. The 278 Layout fields are
         * all static constants, so a Layout object would have no state and no use.
         */
        private Layout()
        {

        }
    }

    /**
     * Holds two constants whose values are consecutive: ANIMATOR_1 is 2130968576 and ANIMATOR_0 is
     * 2130968577, so the higher suffix holds the lower value. The group's lowest value is exactly
     * 65536 above Layout's lowest, 2130903040. Neither value appears in any Styleable array.
     */
    public static final class Animator2 {
        /**
         * ANIMATOR_0 holds 2130968577. Like every int here it is copied into callers at compile
         * time, so code compiled against this field keeps the literal even if the field is later
         * edited and only the holder class is rebuilt.
         */
        public static final int ANIMATOR_0=2130968577;
        public static final int ANIMATOR_1=2130968576;

        /**
         * Private and empty; Animator2 has no instance state. The name differs from the other
         * groups' pattern, so callers must write ResourceIds.Animator2 exactly as it stands.
         */
        private Animator2()
        {

        }
    }

    /**
     * Groups 92 int constants, ID_0 through ID_91, spanning 2131034112 to 2131034233. None of
     * these numbers appears in any Styleable array. Id values are therefore tied to nothing else
     * in the file and can be compared directly with == against any int obtained elsewhere.
     */
    public static final class Id {
        /**
         * ID_0 holds 2131034169, 57 above the smallest Id. Because it is a compile-time constant,
         * code can use it as a case label in a switch over an int; this is not possible for the
         * Styleable arrays, which are not constants.
         */
        public static final int ID_0=2131034169;
        public static final int ID_1=2131034128;
        public static final int ID_2=2131034228;
        public static final int ID_3=2131034132;
        public static final int ID_4=2131034124;
        public static final int ID_5=2131034225;
        public static final int ID_6=2131034222;
        public static final int ID_7=2131034188;
        public static final int ID_8=2131034232;
        public static final int ID_9=2131034207;
        public static final int ID_10=2131034205;
        public static final int ID_11=2131034230;
        public static final int ID_12=2131034227;
        public static final int ID_13=2131034223;
        public static final int ID_14=2131034224;
        public static final int ID_15=2131034141;
        public static final int ID_16=2131034220;
        public static final int ID_17=2131034204;
        public static final int ID_18=2131034217;
        public static final int ID_19=2131034210;
        public static final int ID_20=2131034119;
        public static final int ID_21=2131034193;
        public static final int ID_22=2131034196;
        public static final int ID_23=2131034198;
        public static final int ID_24=2131034147;
        public static final int ID_25=2131034125;
        public static final int ID_26=2131034215;
        public static final int ID_27=2131034167;
        public static final int ID_28=2131034202;
        public static final int ID_29=2131034206;
        public static final int ID_30=2131034212;
        public static final int ID_31=2131034144;
        public static final int ID_32=2131034127;
        public static final int ID_33=2131034129;
        public static final int ID_34=2131034142;
        public static final int ID_35=2131034121;
        public static final int ID_36=2131034156;
        public static final int ID_37=2131034194;
        public static final int ID_38=2131034226;
        public static final int ID_39=2131034192;
        public static final int ID_40=2131034114;
        public static final int ID_41=2131034120;
        public static final int ID_42=2131034197;
        public static final int ID_43=2131034130;
        public static final int ID_44=2131034135;
        public static final int ID_45=2131034133;
        public static final int ID_46=2131034187;
        public static final int ID_47=2131034209;
        public static final int ID_48=2131034149;
        public static final int ID_49=2131034116;
        public static final int ID_50=2131034168;
        public static final int ID_51=2131034164;
        public static final int ID_52=2131034122;
        public static final int ID_53=2131034146;
        public static final int ID_54=2131034113;
        public static final int ID_55=2131034218;
        public static final int ID_56=2131034115;
        public static final int ID_57=2131034219;
        public static final int ID_58=2131034165;
        public static final int ID_59=2131034189;
        public static final int ID_60=2131034208;
        public static final int ID_61=2131034200;
        public static final int ID_62=2131034134;
        public static final int ID_63=2131034166;
        public static final int ID_64=2131034143;
        public static final int ID_65=2131034199;
        public static final int ID_66=2131034214;
        public static final int ID_67=2131034190;
        public static final int ID_68=2131034216;
        public static final int ID_69=2131034221;
        /**
         * ID_70 holds 2131034112, the smallest Id. ID_54 (2131034113), ID_40 (2131034114) and
         * ID_56 (2131034115) follow it, another case where the values rise by one while the
         * suffixes are scattered.
         */
        public static final int ID_70=2131034112;
        public static final int ID_71=2131034162;
        public static final int ID_72=2131034191;
        public static final int ID_73=2131034195;
        public static final int ID_74=2131034131;
        public static final int ID_75=2131034201;
        public static final int ID_76=2131034203;
        public static final int ID_77=2131034126;
        public static final int ID_78=2131034163;
        public static final int ID_79=2131034229;
        public static final int ID_80=2131034231;
        public static final int ID_81=2131034148;
        public static final int ID_82=2131034137;
        /**
         * ID_83 holds 2131034233, the largest Id, 121 above ID_70. So the 92 ids lie inside a span
         * of 122 consecutive integers, and a value outside 2131034112 to 2131034233 cannot be any
         * field of this group.
         */
        public static final int ID_83=2131034233;
        public static final int ID_84=2131034213;
        public static final int ID_85=2131034161;
        public static final int ID_86=2131034155;
        public static final int ID_87=2131034123;
        public static final int ID_88=2131034150;
        public static final int ID_89=2131034136;
        public static final int ID_90=2131034145;
        /**
         * ID_91 is the last field declared in Id and holds 2131034138. Appending a new id at the
         * end would not have to continue any numeric pattern, since the existing values already
         * follow no order by suffix.
         */
        public static final int ID_91=2131034138;

        /**
         * Private and empty, keeping Id a pure holder of static constants that is never
         * instantiated.
         */
        private Id() {

        }
    }

    /**
     * The largest group: 537 int constants with values from 2131099648 to 2131100212. Suffixes are
     * not declared in ascending order; for instance, DIMEN_523 to DIMEN_537 come before DIMEN_478,
     * and DIMEN_538 sits between DIMEN_484 and DIMEN_485. As in Layout, where a line sits in the
     * class has no effect, because every field is a constant variable.
     */
    public static final class Dimen {
        /**
         * DIMEN_0 holds 2131099693, 45 above the Dimen minimum. The suffix 0 says nothing about
         * its position in the value order, which holds for every group.
         */
        public static final int DIMEN_0=2131099693;
        public static final int DIMEN_1=2131099861;
        public static final int DIMEN_2=2131099662;
        public static final int DIMEN_3=2131099955;
        public static final int DIMEN_4=2131099758;
        public static final int DIMEN_5=2131100155;
        public static final int DIMEN_6=2131099967;
        public static final int DIMEN_7=2131099950;
        public static final int DIMEN_8=2131100080;
        public static final int DIMEN_9=2131100136;
        public static final int DIMEN_10=2131100208;
        public static final int DIMEN_11=2131099963;
        public static final int DIMEN_12=2131099970;
        public static final int DIMEN_13=2131100108;
        public static final int DIMEN_14=2131099863;
        public static final int DIMEN_15=2131100165;
        public static final int DIMEN_16=2131100159;
        public static final int DIMEN_17=2131099842;
        public static final int DIMEN_18=2131099666;
        public static final int DIMEN_19=2131099909;
        public static final int DIMEN_20=2131099840;
        public static final int DIMEN_21=2131099934;
        public static final int DIMEN_22=2131099939;
        public static final int DIMEN_23=2131100019;
        public static final int DIMEN_24=2131100198;
        public static final int DIMEN_25=2131099658;
        public static final int DIMEN_26=2131100105;
        public static final int DIMEN_27=2131100092;
        public static final int DIMEN_28=2131100043;
        public static final int DIMEN_29=2131099755;
        public static final int DIMEN_30=2131099907;
        public static final int DIMEN_31=2131099811;
        public static final int DIMEN_32=2131100049;
        public static final int DIMEN_33=2131099851;
        public static final int DIMEN_34=2131099877;
        public static final int DIMEN_35=2131099752;
        public static final int DIMEN_36=2131099695;
        public static final int DIMEN_37=2131099778;
        public static final int DIMEN_38=2131100102;
        public static final int DIMEN_39=2131100061;
        public static final int DIMEN_40=2131099865;
        public static final int DIMEN_41=2131100143;
        public static final int DIMEN_42=2131100095;
        public static final int DIMEN_43=2131099796;
        public static final int DIMEN_44=2131099838;
        public static final int DIMEN_45=2131099897;
        public static final int DIMEN_46=2131099762;
        public static final int DIMEN_47=2131100166;
        public static final int DIMEN_48=2131099717;
        public static final int DIMEN_49=2131100122;
        public static final int DIMEN_50=2131099926;
        public static final int DIMEN_51=2131099715;
        public static final int DIMEN_52=2131099829;
        public static final int DIMEN_53=2131099791;
        public static final int DIMEN_54=2131100008;
        public static final int DIMEN_55=2131099760;
        public static final int DIMEN_56=2131099787;
        public static final int DIMEN_57=2131099923;
        public static final int DIMEN_58=2131099940;
        public static final int DIMEN_59=2131100185;
        public static final int DIMEN_60=2131099952;
        public static final int DIMEN_61=2131099933;
        public static final int DIMEN_62=2131099942;
        public static final int DIMEN_63=2131099757;
        public static final int DIMEN_64=2131099971;
        public static final int DIMEN_65=2131100094;
        public static final int DIMEN_66=2131100171;
        public static final int DIMEN_67=2131100093;
        public static final int DIMEN_68=2131099753;
        public static final int DIMEN_69=2131099898;
        public static final int DIMEN_70=2131100039;
        public static final int DIMEN_71=2131099754;
        public static final int DIMEN_72=2131099919;
        public static final int DIMEN_73=2131100148;
        public static final int DIMEN_74=2131099673;
        public static final int DIMEN_75=2131099833;
        public static final int DIMEN_76=2131099847;
        public static final int DIMEN_77=2131100083;
        public static final int DIMEN_78=2131100209;
        public static final int DIMEN_79=2131100013;
        public static final int DIMEN_80=2131100115;
        public static final int DIMEN_81=2131100157;
        public static final int DIMEN_82=2131099839;
        public static final int DIMEN_83=2131100205;
        public static final int DIMEN_84=2131099936;
        public static final int DIMEN_85=2131100196;
        public static final int DIMEN_86=2131099731;
        public static final int DIMEN_87=2131099997;
        public static final int DIMEN_88=2131099714;
        public static final int DIMEN_89=2131099726;
        public static final int DIMEN_90=2131100110;
        public static final int DIMEN_91=2131099807;
        public static final int DIMEN_92=2131099793;
        public static final int DIMEN_93=2131099968;
        public static final int DIMEN_94=2131099720;
        public static final int DIMEN_95=2131099989;
        public static final int DIMEN_96=2131100099;
        public static final int DIMEN_97=2131099931;
        public static final int DIMEN_98=2131099653;
        public static final int DIMEN_99=2131100193;
        public static final int DIMEN_100=2131100085;
        public static final int DIMEN_101=2131099700;
        public static final int DIMEN_102=2131100059;
        public static final int DIMEN_103=2131100169;
        public static final int DIMEN_104=2131099929;
        public static final int DIMEN_105=2131099973;
        public static final int DIMEN_106=2131099703;
        public static final int DIMEN_107=2131100149;
        public static final int DIMEN_108=2131100063;
        public static final int DIMEN_109=2131100051;
        public static final int DIMEN_110=2131099705;
        public static final int DIMEN_111=2131100135;
        public static final int DIMEN_112=2131099803;
        public static final int DIMEN_113=2131100029;
        public static final int DIMEN_114=2131099938;
        public static final int DIMEN_115=2131099800;
        public static final int DIMEN_116=2131099857;
        public static final int DIMEN_117=2131099860;
        public static final int DIMEN_118=2131099782;
        public static final int DIMEN_119=2131100037;
        public static final int DIMEN_120=2131099902;
        public static final int DIMEN_121=2131099892;
        public static final int DIMEN_122=2131099802;
        public static final int DIMEN_123=2131099679;
        public static final int DIMEN_124=2131099925;
        public static final int DIMEN_125=2131099659;
        public static final int DIMEN_126=2131099917;
        public static final int DIMEN_127=2131099776;
        public static final int DIMEN_128=2131100060;
        public static final int DIMEN_129=2131100088;
        public static final int DIMEN_130=2131100023;
        public static final int DIMEN_131=2131099724;
        public static final int DIMEN_132=2131100030;
        public static final int DIMEN_133=2131100182;
        public static final int DIMEN_134=2131100192;
        public static final int DIMEN_135=2131100036;
        public static final int DIMEN_136=2131099958;
        public static final int DIMEN_137=2131100014;
        public static final int DIMEN_138=2131099798;
        public static final int DIMEN_139=2131099691;
        public static final int DIMEN_140=2131100123;
        public static final int DIMEN_141=2131100189;
        /**
         * DIMEN_142 holds 2131100212, the largest Dimen value, 564 above DIMEN_426. So all 537
         * constants fit inside a span of 565 consecutive integers, and that span lies entirely
         * between the Id band, which ends at 2131034233, and the Drawable2 band, which starts at
         * 2131165184.
         */
        public static final int DIMEN_142=2131100212;
        public static final int DIMEN_143=2131099780;
        public static final int DIMEN_144=2131099953;
        public static final int DIMEN_145=2131100081;
        public static final int DIMEN_146=2131099805;
        public static final int DIMEN_147=2131099896;
        public static final int DIMEN_148=2131099837;
        public static final int DIMEN_149=2131099712;
        public static final int DIMEN_150=2131100057;
        public static final int DIMEN_151=2131100087;
        public static final int DIMEN_152=2131099858;
        public static final int DIMEN_153=2131100184;
        public static final int DIMEN_154=2131100200;
        public static final int DIMEN_155=2131099849;
        public static final int DIMEN_156=2131100141;
        public static final int DIMEN_157=2131100041;
        public static final int DIMEN_158=2131099981;
        public static final int DIMEN_159=2131099771;
        public static final int DIMEN_160=2131100124;
        public static final int DIMEN_161=2131099716;
        public static final int DIMEN_162=2131100100;
        public static final int DIMEN_163=2131099818;
        public static final int DIMEN_164=2131100101;
        public static final int DIMEN_165=2131100047;
        public static final int DIMEN_166=2131100207;
        public static final int DIMEN_167=2131099827;
        public static final int DIMEN_168=2131099891;
        public static final int DIMEN_169=2131100121;
        public static final int DIMEN_170=2131099721;
        public static final int DIMEN_171=2131099676;
        public static final int DIMEN_172=2131099956;
        public static final int DIMEN_173=2131099661;
        public static final int DIMEN_174=2131099663;
        public static final int DIMEN_175=2131099777;
        public static final int DIMEN_176=2131100056;
        public static final int DIMEN_177=2131099920;
        public static final int DIMEN_178=2131100038;
        public static final int DIMEN_179=2131099764;
        public static final int DIMEN_180=2131099674;
        public static final int DIMEN_181=2131099774;
        public static final int DIMEN_182=2131100129;
        public static final int DIMEN_183=2131100113;
        public static final int DIMEN_184=2131100125;
        public static final int DIMEN_185=2131099983;
        public static final int DIMEN_186=2131099937;
        public static final int DIMEN_187=2131099972;
        public static final int DIMEN_188=2131099905;
        public static final int DIMEN_189=2131099915;
        public static final int DIMEN_190=2131099772;
        public static final int DIMEN_191=2131099873;
        public static final int DIMEN_192=2131099986;
        public static final int DIMEN_193=2131100069;
        public static final int DIMEN_194=2131100180;
        public static final int DIMEN_195=2131100022;
        public static final int DIMEN_196=2131100048;
        public static final int DIMEN_197=2131100186;
        public static final int DIMEN_198=2131099655;
        public static final int DIMEN_199=2131100042;
        public static final int DIMEN_200=2131099914;
        public static final int DIMEN_201=2131099684;
        public static final int DIMEN_202=2131100091;
        public static final int DIMEN_203=2131099994;
        public static final int DIMEN_204=2131099868;
        public static final int DIMEN_205=2131099882;
        public static final int DIMEN_206=2131099982;
        public static final int DIMEN_207=2131100054;
        public static final int DIMEN_208=2131099701;
        public static final int DIMEN_209=2131099999;
        public static final int DIMEN_210=2131100153;
        /**
         * DIMEN_211 holds 2131100210. Together with DIMEN_378 (2131100211) and DIMEN_142
         * (2131100212) it forms the top three Dimen values, an example of neighbouring values
         * whose suffixes are far apart.
         */
        public static final int DIMEN_211=2131100210;
        public static final int DIMEN_212=2131099921;
        public static final int DIMEN_213=2131100161;
        public static final int DIMEN_214=2131099878;
        public static final int DIMEN_215=2131099866;
        public static final int DIMEN_216=2131100190;
        public static final int DIMEN_217=2131099756;
        public static final int DIMEN_218=2131100138;
        public static final int DIMEN_219=2131100004;
        public static final int DIMEN_220=2131099887;
        public static final int DIMEN_221=2131099699;
        public static final int DIMEN_222=2131099935;
        public static final int DIMEN_223=2131099962;
        public static final int DIMEN_224=2131100075;
        public static final int DIMEN_225=2131099977;
        public static final int DIMEN_226=2131099650;
        public static final int DIMEN_227=2131099654;
        public static final int DIMEN_228=2131099946;
        public static final int DIMEN_229=2131099704;
        public static final int DIMEN_230=2131100066;
        public static final int DIMEN_231=2131100005;
        public static final int DIMEN_232=2131100044;
        public static final int DIMEN_233=2131099767;
        public static final int DIMEN_234=2131099824;
        public static final int DIMEN_235=2131099848;
        public static final int DIMEN_236=2131099831;
        public static final int DIMEN_237=2131099828;
        public static final int DIMEN_238=2131099980;
        public static final int DIMEN_239=2131100071;
        public static final int DIMEN_240=2131099978;
        public static final int DIMEN_241=2131099664;
        public static final int DIMEN_242=2131100126;
        public static final int DIMEN_243=2131099876;
        public static final int DIMEN_244=2131100024;
        public static final int DIMEN_245=2131099836;
        public static final int DIMEN_246=2131100174;
        public static final int DIMEN_247=2131100168;
        public static final int DIMEN_248=2131099895;
        public static final int DIMEN_249=2131099823;
        public static final int DIMEN_250=2131100179;
        public static final int DIMEN_251=2131100028;
        public static final int DIMEN_252=2131099908;
        public static final int DIMEN_253=2131099795;
        public static final int DIMEN_254=2131100053;
        public static final int DIMEN_255=2131100109;
        public static final int DIMEN_256=2131099932;
        public static final int DIMEN_257=2131099924;
        public static final int DIMEN_258=2131099889;
        public static final int DIMEN_259=2131099927;
        public static final int DIMEN_260=2131100031;
        public static final int DIMEN_261=2131099669;
        public static final int DIMEN_262=2131099904;
        public static final int DIMEN_263=2131099667;
        public static final int DIMEN_264=2131099870;
        public static final int DIMEN_265=2131100176;
        public static final int DIMEN_266=2131100183;
        public static final int DIMEN_267=2131099874;
        public static final int DIMEN_268=2131100128;
        public static final int DIMEN_269=2131100020;
        public static final int DIMEN_270=2131100163;
        public static final int DIMEN_271=2131100127;
        public static final int DIMEN_272=2131099694;
        public static final int DIMEN_273=2131100154;
        public static final int DIMEN_274=2131099830;
        public static final int DIMEN_275=2131100156;
        public static final int DIMEN_276=2131100147;
        public static final int DIMEN_277=2131099719;
        public static final int DIMEN_278=2131099832;
        public static final int DIMEN_279=2131099681;
        public static final int DIMEN_280=2131099652;
        public static final int DIMEN_281=2131099993;
        public static final int DIMEN_282=2131100016;
        public static final int DIMEN_283=2131099854;
        public static final int DIMEN_284=2131100089;
        public static final int DIMEN_285=2131099797;
        public static final int DIMEN_286=2131099966;
        public static final int DIMEN_287=2131100103;
        public static final int DIMEN_288=2131100139;
        public static final int DIMEN_289=2131099692;
        public static final int DIMEN_290=2131100040;
        public static final int DIMEN_291=2131099781;
        public static final int DIMEN_292=2131099975;
        public static final int DIMEN_293=2131099906;
        public static final int DIMEN_294=2131099786;
        public static final int DIMEN_295=2131100134;
        public static final int DIMEN_296=2131099788;
        public static final int DIMEN_297=2131099894;
        public static final int DIMEN_298=2131100033;
        public static final int DIMEN_299=2131100076;
        public static final int DIMEN_300=2131099784;
        public static final int DIMEN_301=2131100077;
        public static final int DIMEN_302=2131099888;
        public static final int DIMEN_303=2131099688;
        public static final int DIMEN_304=2131100021;
        public static final int DIMEN_305=2131099864;
        public static final int DIMEN_306=2131099835;
        public static final int DIMEN_307=2131099656;
        public static final int DIMEN_308=2131099678;
        public static final int DIMEN_309=2131100034;
        public static final int DIMEN_310=2131099810;
        public static final int DIMEN_311=2131099649;
        public static final int DIMEN_312=2131099809;
        public static final int DIMEN_313=2131100017;
        public static final int DIMEN_314=2131100072;
        public static final int DIMEN_315=2131100162;
        public static final int DIMEN_316=2131099880;
        public static final int DIMEN_317=2131099922;
        public static final int DIMEN_318=2131100058;
        public static final int DIMEN_319=2131099841;
        public static final int DIMEN_320=2131099806;
        public static final int DIMEN_321=2131099727;
        public static final int DIMEN_322=2131100206;
        public static final int DIMEN_323=2131099991;
        public static final int DIMEN_324=2131099651;
        public static final int DIMEN_325=2131100133;
        public static final int DIMEN_326=2131100145;
        public static final int DIMEN_327=2131099728;
        public static final int DIMEN_328=2131100097;
        public static final int DIMEN_329=2131099826;
        public static final int DIMEN_330=2131099911;
        public static final int DIMEN_331=2131099773;
        public static final int DIMEN_332=2131099689;
        public static final int DIMEN_333=2131099769;
        public static final int DIMEN_334=2131100117;
        public static final int DIMEN_335=2131099790;
        public static final int DIMEN_336=2131099979;
        public static final int DIMEN_337=2131100067;
        public static final int DIMEN_338=2131099957;
        public static final int DIMEN_339=2131100195;
        public static final int DIMEN_340=2131099765;
        public static final int DIMEN_341=2131100065;
        public static final int DIMEN_342=2131100194;
        public static final int DIMEN_343=2131099998;
        public static final int DIMEN_344=2131099913;
        public static final int DIMEN_345=2131099696;
        public static final int DIMEN_346=2131099881;
        public static final int DIMEN_347=2131099794;
        public static final int DIMEN_348=2131099954;
        public static final int DIMEN_349=2131099817;
        public static final int DIMEN_350=2131100197;
        public static final int DIMEN_351=2131100114;
        public static final int DIMEN_352=2131100025;
        public static final int DIMEN_353=2131100187;
        public static final int DIMEN_354=2131099844;
        public static final int DIMEN_355=2131099843;
        public static final int DIMEN_356=2131100170;
        public static final int DIMEN_357=2131100119;
        public static final int DIMEN_358=2131099850;
        public static final int DIMEN_359=2131099930;
        public static final int DIMEN_360=2131099718;
        public static final int DIMEN_361=2131099804;
        public static final int DIMEN_362=2131099770;
        public static final int DIMEN_363=2131099875;
        public static final int DIMEN_364=2131099710;
        public static final int DIMEN_365=2131099668;
        public static final int DIMEN_366=2131099995;
        public static final int DIMEN_367=2131099965;
        public static final int DIMEN_368=2131099690;
        public static final int DIMEN_369=2131100111;
        public static final int DIMEN_370=2131100104;
        public static final int DIMEN_371=2131099825;
        public static final int DIMEN_372=2131100098;
        public static final int DIMEN_373=2131100050;
        public static final int DIMEN_374=2131100172;
        public static final int DIMEN_375=2131099928;
        public static final int DIMEN_376=2131099985;
        public static final int DIMEN_377=2131099815;
        public static final int DIMEN_378=2131100211;
        public static final int DIMEN_379=2131100152;
        public static final int DIMEN_380=2131099961;
        public static final int DIMEN_381=2131099675;
        public static final int DIMEN_382=2131099947;
        public static final int DIMEN_383=2131099886;
        public static final int DIMEN_384=2131099871;
        public static final int DIMEN_385=2131099872;
        public static final int DIMEN_386=2131099918;
        public static final int DIMEN_387=2131100015;
        public static final int DIMEN_388=2131099775;
        public static final int DIMEN_389=2131099900;
        public static final int DIMEN_390=2131099916;
        public static final int DIMEN_391=2131099706;
        public static final int DIMEN_392=2131099799;
        public static final int DIMEN_393=2131100027;
        public static final int DIMEN_394=2131100140;
        public static final int DIMEN_395=2131100000;
        public static final int DIMEN_396=2131100082;
        public static final int DIMEN_397=2131099885;
        public static final int DIMEN_398=2131099862;
        public static final int DIMEN_399=2131099899;
        public static final int DIMEN_400=2131099779;
        public static final int DIMEN_401=2131100137;
        public static final int DIMEN_402=2131100131;
        public static final int DIMEN_403=2131099976;
        public static final int DIMEN_404=2131100073;
        public static final int DIMEN_405=2131099944;
        public static final int DIMEN_406=2131099822;
        public static final int DIMEN_407=2131099723;
        public static final int DIMEN_408=2131099943;
        public static final int DIMEN_409=2131100199;
        public static final int DIMEN_410=2131100120;
        public static final int DIMEN_411=2131100055;
        public static final int DIMEN_412=2131100086;
        public static final int DIMEN_413=2131099859;
        public static final int DIMEN_414=2131100010;
        public static final int DIMEN_415=2131099697;
        public static final int DIMEN_416=2131100096;
        public static final int DIMEN_417=2131100167;
        public static final int DIMEN_418=2131100175;
        public static final int DIMEN_419=2131099725;
        public static final int DIMEN_420=2131099912;
        public static final int DIMEN_421=2131099845;
        public static final int DIMEN_422=2131099751;
        public static final int DIMEN_423=2131100188;
        public static final int DIMEN_424=2131099814;
        public static final int DIMEN_425=2131099941;
        /**
         * DIMEN_426 holds 2131099648, the smallest Dimen value. DIMEN_311 (2131099649) and
         * DIMEN_226 (2131099650) come right after it in value, though far from it in the
         * declaration list.
         */
        public static final int DIMEN_426=2131099648;
        public static final int DIMEN_427=2131100070;
        public static final int DIMEN_428=2131099996;
        public static final int DIMEN_429=2131100078;
        public static final int DIMEN_430=2131099686;
        public static final int DIMEN_432=2131099698;
        public static final int DIMEN_433=2131099766;
        public static final int DIMEN_434=2131099792;
        public static final int DIMEN_435=2131099702;
        public static final int DIMEN_436=2131099665;
        public static final int DIMEN_437=2131100116;
        public static final int DIMEN_439=2131099969;
        public static final int DIMEN_440=2131100064;
        public static final int DIMEN_441=2131100062;
        public static final int DIMEN_442=2131100132;
        public static final int DIMEN_443=2131099834;
        public static final int DIMEN_444=2131099820;
        public static final int DIMEN_445=2131099711;
        public static final int DIMEN_446=2131099785;
        public static final int DIMEN_447=2131099713;
        public static final int DIMEN_448=2131099893;
        public static final int DIMEN_449=2131100035;
        public static final int DIMEN_450=2131099801;
        public static final int DIMEN_451=2131099988;
        public static final int DIMEN_452=2131099960;
        public static final int DIMEN_453=2131099660;
        public static final int DIMEN_454=2131099687;
        public static final int DIMEN_455=2131100032;
        public static final int DIMEN_456=2131100003;
        public static final int DIMEN_457=2131099879;
        public static final int DIMEN_458=2131099910;
        public static final int DIMEN_459=2131100151;
        public static final int DIMEN_460=2131099945;
        public static final int DIMEN_461=2131100001;
        public static final int DIMEN_462=2131099949;
        public static final int DIMEN_463=2131099867;
        public static final int DIMEN_464=2131100011;
        public static final int DIMEN_465=2131100009;
        public static final int DIMEN_466=2131099948;
        public static final int DIMEN_467=2131100130;
        public static final int DIMEN_468=2131099759;
        public static final int DIMEN_469=2131099813;
        public static final int DIMEN_470=2131099903;
        public static final int DIMEN_471=2131100150;
        public static final int DIMEN_472=2131100177;
        public static final int DIMEN_473=2131099761;
        public static final int DIMEN_474=2131099974;
        public static final int DIMEN_475=2131099808;
        public static final int DIMEN_476=2131099783;
        public static final int DIMEN_477=2131100012;
        /**
         * DIMEN_523 through DIMEN_537 are declared ahead of DIMEN_478. Code that reflects over
         * this class and expects fields in suffix order would see a different order from the one
         * in the source. Direct field access, which is how constant variables are normally used,
         * is not affected.
         */
        public static final int DIMEN_523=2131099990;
        public static final int DIMEN_524=2131099680;
        public static final int DIMEN_525=2131100160;
        public static final int DIMEN_526=2131100074;
        public static final int DIMEN_527=2131099856;
        public static final int DIMEN_528=2131100002;
        public static final int DIMEN_529=2131099671;
        public static final int DIMEN_530=2131100173;
        public static final int DIMEN_531=2131100144;
        public static final int DIMEN_532=2131099869;
        public static final int DIMEN_533=2131099768;
        public static final int DIMEN_534=2131099855;
        public static final int DIMEN_535=2131100191;
        public static final int DIMEN_536=2131100018;
        public static final int DIMEN_537=2131099763;
        public static final int DIMEN_478=2131099992;
        public static final int DIMEN_479=2131099964;
        public static final int DIMEN_480=2131100046;
        public static final int DIMEN_481=2131100026;
        public static final int DIMEN_482=2131100112;
        public static final int DIMEN_483=2131099884;
        public static final int DIMEN_484=2131100090;
        /**
         * DIMEN_538 sits between DIMEN_484 and DIMEN_485 and holds 2131099951. It falls between
         * DIMEN_7 (2131099950) and DIMEN_60 (2131099952) in value, so new fields can take any
         * place in the text without disturbing neighbours.
         */
        public static final int DIMEN_538=2131099951;
        public static final int DIMEN_485=2131100084;
        public static final int DIMEN_486=2131099722;
        public static final int DIMEN_487=2131099685;
        public static final int DIMEN_488=2131100118;
        public static final int DIMEN_489=2131100006;
        public static final int DIMEN_490=2131099683;
        public static final int DIMEN_491=2131099812;
        public static final int DIMEN_492=2131099657;
        public static final int DIMEN_493=2131099984;
        public static final int DIMEN_494=2131099883;
        public static final int DIMEN_495=2131099853;
        public static final int DIMEN_496=2131099816;
        public static final int DIMEN_497=2131099901;
        public static final int DIMEN_498=2131099682;
        public static final int DIMEN_499=2131100164;
        public static final int DIMEN_500=2131099670;
        public static final int DIMEN_501=2131100181;
        public static final int DIMEN_502=2131100045;
        public static final int DIMEN_503=2131100106;
        public static final int DIMEN_504=2131100158;
        public static final int DIMEN_505=2131100007;
        public static final int DIMEN_506=2131100079;
        public static final int DIMEN_507=2131099846;
        public static final int DIMEN_508=2131099890;
        public static final int DIMEN_509=2131100142;
        public static final int DIMEN_510=2131099987;
        public static final int DIMEN_511=2131100107;
        public static final int DIMEN_512=2131100178;
        public static final int DIMEN_513=2131100068;
        public static final int DIMEN_514=2131099789;
        public static final int DIMEN_515=2131099821;
        public static final int DIMEN_516=2131099852;
        public static final int DIMEN_517=2131099677;
        public static final int DIMEN_518=2131100052;
        public static final int DIMEN_519=2131099819;
        public static final int DIMEN_520=2131099959;
        public static final int DIMEN_521=2131100146;
        /**
         * DIMEN_522 is the last field declared in Dimen and holds 2131099672. It neither ends the
         * suffix order nor marks an end of the value range, so any tool that reads this group has
         * to take the whole set of fields rather than the last one.
         */
        public static final int DIMEN_522=2131099672;

        /**
         * Private and empty; with 537 static constants and no instance fields, Dimen never needs
         * an object.
         */
        private Dimen() {

        }
    }

    /**
     * Groups 107 constants, DRAWABLE_0 through DRAWABLE_106, with values between 2131165184 and
     * 2131165328. None of these values appears in the Styleable arrays, and the band lies above
     * Dimen's and below Color2's, so a plain range check separates them from every other group.
     */
    public static final class Drawable2 {
        /**
         * DRAWABLE_0 holds 2131165229, 45 above the smallest Drawable2 value. As a compile-time
         * constant it is inlined into callers, so rebuilding only this class does not change what
         * an already compiled caller sees.
         */
        public static final int DRAWABLE_0=2131165229;
        public static final int DRAWABLE_1=2131165198;
        public static final int DRAWABLE_2=2131165308;
        public static final int DRAWABLE_3=2131165202;
        public static final int DRAWABLE_4=2131165194;
        public static final int DRAWABLE_5=2131165305;
        public static final int DRAWABLE_6=2131165269;
        public static final int DRAWABLE_7=2131165231;
        /**
         * DRAWABLE_8 holds 2131165328, the largest Drawable2 value, 144 above DRAWABLE_83. So the
         * 107 constants sit within a span of 145 integers.
         */
        public static final int DRAWABLE_8=2131165328;
        public static final int DRAWABLE_9=2131165312;
        public static final int DRAWABLE_10=2131165252;
        public static final int DRAWABLE_11=2131165250;
        public static final int DRAWABLE_12=2131165310;
        public static final int DRAWABLE_13=2131165307;
        public static final int DRAWABLE_14=2131165270;
        public static final int DRAWABLE_15=2131165304;
        public static final int DRAWABLE_16=2131165209;
        public static final int DRAWABLE_17=2131165267;
        public static final int DRAWABLE_18=2131165249;
        public static final int DRAWABLE_19=2131165264;
        public static final int DRAWABLE_20=2131165258;
        public static final int DRAWABLE_21=2131165189;
        public static final int DRAWABLE_22=2131165236;
        public static final int DRAWABLE_23=2131165239;
        public static final int DRAWABLE_24=2131165241;
        public static final int DRAWABLE_25=2131165215;
        public static final int DRAWABLE_26=2131165195;
        public static final int DRAWABLE_27=2131165326;
        public static final int DRAWABLE_28=2131165262;
        public static final int DRAWABLE_29=2131165227;
        public static final int DRAWABLE_30=2131165245;
        public static final int DRAWABLE_31=2131165321;
        public static final int DRAWABLE_32=2131165251;
        public static final int DRAWABLE_33=2131165259;
        public static final int DRAWABLE_34=2131165212;
        public static final int DRAWABLE_35=2131165197;
        public static final int DRAWABLE_36=2131165199;
        public static final int DRAWABLE_37=2131165327;
        public static final int DRAWABLE_38=2131165314;
        public static final int DRAWABLE_39=2131165210;
        public static final int DRAWABLE_40=2131165324;
        public static final int DRAWABLE_41=2131165322;
        public static final int DRAWABLE_42=2131165191;
        public static final int DRAWABLE_43=2131165220;
        public static final int DRAWABLE_44=2131165237;
        public static final int DRAWABLE_45=2131165306;
        public static final int DRAWABLE_46=2131165235;
        public static final int DRAWABLE_47=2131165186;
        public static final int DRAWABLE_48=2131165190;
        public static final int DRAWABLE_49=2131165240;
        public static final int DRAWABLE_50=2131165317;
        public static final int DRAWABLE_51=2131165200;
        public static final int DRAWABLE_52=2131165205;
        public static final int DRAWABLE_53=2131165203;
        public static final int DRAWABLE_54=2131165230;
        public static final int DRAWABLE_55=2131165257;
        public static final int DRAWABLE_56=2131165217;
        public static final int DRAWABLE_57=2131165188;
        public static final int DRAWABLE_58=2131165228;
        public static final int DRAWABLE_59=2131165224;
        public static final int DRAWABLE_60=2131165192;
        public static final int DRAWABLE_61=2131165214;
        public static final int DRAWABLE_62=2131165185;
        public static final int DRAWABLE_63=2131165265;
        public static final int DRAWABLE_64=2131165187;
        public static final int DRAWABLE_65=2131165266;
        public static final int DRAWABLE_66=2131165323;
        public static final int DRAWABLE_67=2131165225;
        public static final int DRAWABLE_68=2131165319;
        public static final int DRAWABLE_69=2131165315;
        public static final int DRAWABLE_70=2131165232;
        public static final int DRAWABLE_71=2131165253;
        public static final int DRAWABLE_72=2131165320;
        public static final int DRAWABLE_73=2131165243;
        public static final int DRAWABLE_74=2131165204;
        public static final int DRAWABLE_75=2131165226;
        public static final int DRAWABLE_76=2131165211;
        public static final int DRAWABLE_77=2131165325;
        public static final int DRAWABLE_78=2131165242;
        public static final int DRAWABLE_79=2131165261;
        public static final int DRAWABLE_80=2131165233;
        public static final int DRAWABLE_81=2131165263;
        public static final int DRAWABLE_82=2131165268;
        /**
         * DRAWABLE_83 holds 2131165184, the smallest Drawable2 value. DRAWABLE_62 (2131165185) and
         * DRAWABLE_47 (2131165186) are next in value.
         */
        public static final int DRAWABLE_83=2131165184;
        public static final int DRAWABLE_84=2131165222;
        public static final int DRAWABLE_85=2131165234;
        public static final int DRAWABLE_86=2131165316;
        public static final int DRAWABLE_87=2131165238;
        public static final int DRAWABLE_88=2131165201;
        public static final int DRAWABLE_89=2131165244;
        public static final int DRAWABLE_90=2131165246;
        public static final int DRAWABLE_91=2131165196;
        public static final int DRAWABLE_92=2131165223;
        public static final int DRAWABLE_93=2131165309;
        public static final int DRAWABLE_94=2131165311;
        public static final int DRAWABLE_95=2131165216;
        public static final int DRAWABLE_96=2131165207;
        public static final int DRAWABLE_97=2131165318;
        public static final int DRAWABLE_98=2131165313;
        public static final int DRAWABLE_99=2131165260;
        public static final int DRAWABLE_100=2131165221;
        public static final int DRAWABLE_101=2131165219;
        public static final int DRAWABLE_102=2131165193;
        public static final int DRAWABLE_103=2131165218;
        public static final int DRAWABLE_104=2131165206;
        public static final int DRAWABLE_105=2131165213;
        public static final int DRAWABLE_106=2131165208;

        /**
         * Private and empty, so Drawable2 remains a static holder that cannot be instantiated from
         * outside.
         */
        private Drawable2() {

        }
    }

    /**
     * Groups 145 constants with values from 2131230726 to 2131230948. Suffixes are declared from
     * COLOR_0 up to COLOR_145 in order, with COLOR_117 followed directly by COLOR_119, while the
     * values themselves run in no order. No Color2 value appears in any Styleable array.
     */
    public static final class Color2 {
        /**
         * COLOR_0 holds 2131230772. Each Color2 field is a plain int with no link to the others,
         * so nothing here combines or derives colors; code that needs one names the field
         * directly.
         */
        public static final int COLOR_0=2131230772;
        public static final int COLOR_1=2131230740;
        public static final int COLOR_2=2131230862;
        public static final int COLOR_3=2131230744;
        public static final int COLOR_4=2131230736;
        public static final int COLOR_5=2131230856;
        public static final int COLOR_6=2131230935;
        public static final int COLOR_7=2131230851;
        public static final int COLOR_8=2131230774;
        public static final int COLOR_9=2131230888;
        public static final int COLOR_10=2131230914;
        public static final int COLOR_11=2131230868;
        public static final int COLOR_12=2131230825;
        public static final int COLOR_13=2131230823;
        public static final int COLOR_14=2131230906;
        public static final int COLOR_15=2131230866;
        public static final int COLOR_16=2131230897;
        public static final int COLOR_17=2131230859;
        public static final int COLOR_18=2131230854;
        public static final int COLOR_19=2131230855;
        public static final int COLOR_20=2131230751;
        public static final int COLOR_21=2131230848;
        public static final int COLOR_22=2131230822;
        public static final int COLOR_23=2131230842;
        public static final int COLOR_24=2131230930;
        public static final int COLOR_25=2131230911;
        public static final int COLOR_26=2131230828;
        public static final int COLOR_27=2131230731;
        public static final int COLOR_28=2131230779;
        public static final int COLOR_29=2131230786;
        public static final int COLOR_30=2131230795;
        public static final int COLOR_31=2131230925;
        public static final int COLOR_32=2131230921;
        public static final int COLOR_33=2131230892;
        public static final int COLOR_34=2131230924;
        public static final int COLOR_35=2131230757;
        public static final int COLOR_36=2131230737;
        public static final int COLOR_37=2131230886;
        public static final int COLOR_38=2131230839;
        public static final int COLOR_39=2131230916;
        public static final int COLOR_40=2131230770;
        public static final int COLOR_41=2131230890;
        public static final int COLOR_42=2131230928;
        public static final int COLOR_43=2131230805;
        public static final int COLOR_44=2131230881;
        public static final int COLOR_45=2131230824;
        public static final int COLOR_46=2131230831;
        public static final int COLOR_47=2131230754;
        public static final int COLOR_48=2131230739;
        public static final int COLOR_49=2131230741;
        public static final int COLOR_50=2131230887;
        public static final int COLOR_51=2131230870;
        public static final int COLOR_52=2131230752;
        public static final int COLOR_53=2131230884;
        public static final int COLOR_54=2131230882;
        public static final int COLOR_55=2131230733;
        public static final int COLOR_56=2131230763;
        public static final int COLOR_57=2131230780;
        public static final int COLOR_58=2131230857;
        public static final int COLOR_59=2131230778;
        public static final int COLOR_60=2131230728;
        public static final int COLOR_61=2131230732;
        public static final int COLOR_62=2131230794;
        public static final int COLOR_63=2131230876;
        public static final int COLOR_64=2131230742;
        public static final int COLOR_65=2131230913;
        public static final int COLOR_66=2131230747;
        public static final int COLOR_67=2131230745;
        public static final int COLOR_68=2131230773;
        public static final int COLOR_69=2131230827;
        public static final int COLOR_70=2131230760;
        public static final int COLOR_71=2131230730;
        public static final int COLOR_72=2131230915;
        public static final int COLOR_73=2131230771;
        public static final int COLOR_74=2131230891;
        public static final int COLOR_75=2131230896;
        public static final int COLOR_76=2131230902;
        public static final int COLOR_77=2131230894;
        public static final int COLOR_78=2131230767;
        public static final int COLOR_79=2131230734;
        public static final int COLOR_80=2131230756;
        public static final int COLOR_81=2131230934;
        public static final int COLOR_82=2131230727;
        public static final int COLOR_83=2131230933;
        public static final int COLOR_84=2131230929;
        public static final int COLOR_85=2131230845;
        public static final int COLOR_86=2131230729;
        public static final int COLOR_87=2131230846;
        public static final int COLOR_88=2131230883;
        public static final int COLOR_89=2131230768;
        public static final int COLOR_90=2131230878;
        public static final int COLOR_91=2131230905;
        public static final int COLOR_92=2131230871;
        public static final int COLOR_93=2131230775;
        public static final int COLOR_94=2131230912;
        public static final int COLOR_95=2131230826;
        public static final int COLOR_96=2131230927;
        public static final int COLOR_97=2131230880;
        public static final int COLOR_98=2131230798;
        public static final int COLOR_99=2131230746;
        public static final int COLOR_100=2131230769;
        public static final int COLOR_101=2131230941;
        public static final int COLOR_102=2131230753;
        public static final int COLOR_103=2131230885;
        public static final int COLOR_104=2131230796;
        public static final int COLOR_105=2131230917;
        public static final int COLOR_106=2131230889;
        public static final int COLOR_107=2131230835;
        public static final int COLOR_108=2131230776;
        public static final int COLOR_109=2131230841;
        public static final int COLOR_110=2131230849;
        public static final int COLOR_111=2131230939;
        /**
         * COLOR_112 holds 2131230726, the smallest Color2 value. COLOR_82 (2131230727) and
         * COLOR_60 (2131230728) follow it.
         */
        public static final int COLOR_112=2131230726;
        public static final int COLOR_113=2131230765;
        public static final int COLOR_114=2131230777;
        public static final int COLOR_115=2131230874;
        public static final int COLOR_116=2131230907;
        public static final int COLOR_117=2131230783;
        public static final int COLOR_119=2131230743;
        public static final int COLOR_120=2131230804;
        public static final int COLOR_121=2131230895;
        public static final int COLOR_122=2131230806;
        public static final int COLOR_123=2131230923;
        public static final int COLOR_124=2131230738;
        public static final int COLOR_125=2131230766;
        public static final int COLOR_126=2131230865;
        public static final int COLOR_127=2131230938;
        public static final int COLOR_128=2131230867;
        public static final int COLOR_129=2131230932;
        public static final int COLOR_130=2131230893;
        public static final int COLOR_131=2131230758;
        public static final int COLOR_132=2131230749;
        public static final int COLOR_133=2131230877;
        public static final int COLOR_134=2131230869;
        public static final int COLOR_135=2131230834;
        public static final int COLOR_136=2131230764;
        public static final int COLOR_137=2131230762;
        public static final int COLOR_138=2131230937;
        public static final int COLOR_139=2131230735;
        /**
         * COLOR_140 holds 2131230948, the largest Color2 value, 222 above COLOR_112. So the 145
         * colors lie inside a span of 223 integers, well below the Bool band, which starts at
         * 2131296256.
         */
        public static final int COLOR_140=2131230948;
        public static final int COLOR_141=2131230761;
        public static final int COLOR_142=2131230748;
        public static final int COLOR_143=2131230904;
        public static final int COLOR_144=2131230755;
        /**
         * COLOR_145 is the last field declared in the group and holds 2131230750, near the bottom
         * of the band. Its place at the end of the list reflects declaration order only.
         */
        public static final int COLOR_145=2131230750;

        /**
         * Private and empty, matching the other groups' pattern of an uninstantiable holder.
         */
        private Color2() {

        }
    }

    /**
     * Holds five constants between 2131296256 and 2131296261. BOOL_4 has the lowest value and
     * BOOL_1 the highest, so here too the suffix gives no ordering. Only the int identifiers live
     * here, not any boolean values.
     */
    public static final class Bool {
        public static final int BOOL_0=2131296258;
        public static final int BOOL_1=2131296261;
        public static final int BOOL_2=2131296257;
        public static final int BOOL_3=2131296259;
        /**
         * BOOL_4 holds 2131296256, the lowest Bool value. BOOL_2 (2131296257), BOOL_0 (2131296258)
         * and BOOL_3 (2131296259) come next, and BOOL_1 sits at 2131296261.
         */
        public static final int BOOL_4=2131296256;

        /**
         * Private and empty; Bool is never instantiated.
         */
        private Bool() {

        }
    }

    /**
     * A member class named Integer: inside the body of ResourceIds, and in any file that imports
     * ResourceIds.Integer by name, the simple name Integer means this class and not
     * java.lang.Integer. Such code has to write java.lang.Integer in full to reach the boxing type
     * or its static methods. The class holds seven constants whose values fill 2131361792 to
     * 2131361798, each value used exactly once.
     */
    public static final class Integer {
        /**
         * INTEGER_0 holds 2131361797, the second highest of the seven. This field is a primitive
         * int, unrelated to the boxed type despite the name of its enclosing class.
         */
        public static final int INTEGER_0=2131361797;
        public static final int INTEGER_1=2131361794;
        public static final int INTEGER_2=2131361798;
        public static final int INTEGER_3=2131361796;
        public static final int INTEGER_4=2131361793;
        public static final int INTEGER_5=2131361795;
        /**
         * INTEGER_6 holds 2131361792, the lowest of the seven, and INTEGER_2 holds the highest,
         * 2131361798. The seven values cover that whole span of seven integers with no repeats.
         */
        public static final int INTEGER_6=2131361792;

        /**
         * Private and empty; callers only read the static fields of this Integer class and never
         * create one.
         */
        private Integer() {

        }
    }

    /**
     * Groups 42 constants, MENU_0 through MENU_41, with values from 2131427328 to 2131427393. Menu
     * values appear nowhere else in the file, and the band sits above Integer's and below
     * Mipmap's.
     */
    public static final class Menu {
        /**
         * MENU_0 holds 2131427342, 14 above the lowest Menu value. As a constant variable it can
         * act as a switch case label when code branches on which item was chosen.
         */
        public static final int MENU_0=2131427342;
        public static final int MENU_1=2131427346;
        public static final int MENU_2=2131427338;
        public static final int MENU_3=2131427353;
        public static final int MENU_4=2131427333;
        public static final int MENU_5=2131427367;
        public static final int MENU_6=2131427339;
        public static final int MENU_7=2131427357;
        public static final int MENU_8=2131427341;
        public static final int MENU_9=2131427343;
        public static final int MENU_10=2131427354;
        public static final int MENU_11=2131427335;
        public static final int MENU_12=2131427388;
        public static final int MENU_13=2131427330;
        public static final int MENU_14=2131427334;
        public static final int MENU_15=2131427344;
        public static final int MENU_16=2131427349;
        public static final int MENU_17=2131427347;
        public static final int MENU_18=2131427376;
        public static final int MENU_19=2131427332;
        public static final int MENU_20=2131427392;
        public static final int MENU_21=2131427336;
        public static final int MENU_22=2131427366;
        public static final int MENU_23=2131427329;
        public static final int MENU_24=2131427331;
        /**
         * MENU_25 holds 2131427393, the largest Menu value, 65 above MENU_28. So the 42 constants
         * lie within a span of 66 integers.
         */
        public static final int MENU_25=2131427393;
        public static final int MENU_26=2131427348;
        public static final int MENU_27=2131427355;
        /**
         * MENU_28 holds 2131427328, the lowest Menu value. MENU_23 (2131427329) and MENU_13
         * (2131427330) follow it in value.
         */
        public static final int MENU_28=2131427328;
        public static final int MENU_29=2131427390;
        public static final int MENU_30=2131427345;
        public static final int MENU_31=2131427340;
        public static final int MENU_32=2131427391;
        public static final int MENU_33=2131427375;
        public static final int MENU_34=2131427351;
        public static final int MENU_35=2131427389;
        public static final int MENU_36=2131427384;
        public static final int MENU_37=2131427337;
        public static final int MENU_38=2131427383;
        public static final int MENU_39=2131427350;
        public static final int MENU_40=2131427365;
        public static final int MENU_41=2131427352;

        /**
         * Private and empty, so Menu is only a container for its 42 static constants.
         */
        private Menu() {

        }
    }

    /**
     * Holds 33 constants whose values fall into two separate runs. Twenty-eight fill 2131558400 to
     * 2131558427, each once, and five sit at 2131558460 to 2131558463 and 2131558465. So a range
     * test against the whole group must cover 2131558400 to 2131558465, and the values between
     * 2131558428 and 2131558459 belong to no field.
     */
    public static final class Mipmap {
        public static final int MIPMAP_0=2131558414;
        public static final int MIPMAP_1=2131558418;
        public static final int MIPMAP_2=2131558410;
        public static final int MIPMAP_3=2131558425;
        public static final int MIPMAP_4=2131558405;
        public static final int MIPMAP_5=2131558463;
        public static final int MIPMAP_6=2131558411;
        public static final int MIPMAP_7=2131558460;
        public static final int MIPMAP_8=2131558413;
        public static final int MIPMAP_9=2131558415;
        public static final int MIPMAP_10=2131558426;
        public static final int MIPMAP_11=2131558407;
        public static final int MIPMAP_12=2131558402;
        public static final int MIPMAP_13=2131558406;
        public static final int MIPMAP_14=2131558416;
        public static final int MIPMAP_15=2131558421;
        public static final int MIPMAP_16=2131558419;
        public static final int MIPMAP_17=2131558404;
        public static final int MIPMAP_18=2131558408;
        public static final int MIPMAP_19=2131558462;
        public static final int MIPMAP_20=2131558401;
        public static final int MIPMAP_21=2131558403;
        public static final int MIPMAP_22=2131558420;
        public static final int MIPMAP_23=2131558427;
        /**
         * MIPMAP_24 holds 2131558400, the lowest Mipmap value and the start of the first run, with
         * MIPMAP_20 (2131558401) and MIPMAP_12 (2131558402) next.
         */
        public static final int MIPMAP_24=2131558400;
        public static final int MIPMAP_25=2131558417;
        public static final int MIPMAP_26=2131558412;
        /**
         * MIPMAP_27 holds 2131558465, the largest Mipmap value. It lies two above MIPMAP_19
         * (2131558462) in the upper run, with MIPMAP_5 (2131558463) between them.
         */
        public static final int MIPMAP_27=2131558465;
        public static final int MIPMAP_28=2131558423;
        public static final int MIPMAP_29=2131558409;
        public static final int MIPMAP_30=2131558422;
        public static final int MIPMAP_31=2131558461;
        public static final int MIPMAP_32=2131558424;

        /**
         * Private and empty; Mipmap is an uninstantiable holder like the others.
         */
        private Mipmap() {

        }
    }

    /**
     * Groups 352 constants, STYLE_0 through STYLE_351, with values from 2131623936 to 2131624311.
     * Several blocks of high suffixes are declared among lower ones (STYLE_295 to STYLE_322 after
     * STYLE_131, STYLE_324 to STYLE_327 after STYLE_261, and so on). None of the values appears in
     * any Styleable array, despite the similar class names.
     */
    public static final class Style {
        /**
         * STYLE_0 holds 2131623982, 46 above the lowest Style value. It is inlined into every
         * caller at compile time, like all the ints here.
         */
        public static final int STYLE_0=2131623982;
        public static final int STYLE_1=2131624143;
        public static final int STYLE_2=2131623950;
        public static final int STYLE_3=2131624243;
        public static final int STYLE_4=2131624022;
        public static final int STYLE_5=2131624253;
        public static final int STYLE_6=2131624238;
        public static final int STYLE_7=2131624249;
        public static final int STYLE_8=2131624258;
        public static final int STYLE_9=2131624145;
        public static final int STYLE_10=2131624124;
        public static final int STYLE_11=2131623955;
        public static final int STYLE_12=2131624191;
        public static final int STYLE_13=2131624122;
        public static final int STYLE_14=2131624211;
        public static final int STYLE_15=2131624216;
        public static final int STYLE_16=2131624307;
        public static final int STYLE_17=2131623946;
        public static final int STYLE_18=2131624012;
        public static final int STYLE_19=2131624189;
        public static final int STYLE_20=2131624076;
        public static final int STYLE_21=2131624133;
        public static final int STYLE_22=2131624159;
        public static final int STYLE_23=2131624013;
        public static final int STYLE_24=2131623984;
        public static final int STYLE_25=2131624043;
        public static final int STYLE_26=2131624147;
        public static final int STYLE_27=2131624059;
        public static final int STYLE_28=2131624120;
        public static final int STYLE_29=2131624179;
        public static final int STYLE_30=2131624027;
        public static final int STYLE_31=2131624017;
        public static final int STYLE_32=2131624235;
        public static final int STYLE_33=2131624015;
        public static final int STYLE_34=2131624094;
        public static final int STYLE_35=2131624061;
        public static final int STYLE_36=2131624296;
        public static final int STYLE_37=2131624024;
        public static final int STYLE_38=2131624052;
        public static final int STYLE_39=2131624232;
        public static final int STYLE_40=2131624217;
        public static final int STYLE_41=2131624240;
        public static final int STYLE_42=2131624213;
        public static final int STYLE_43=2131624221;
        public static final int STYLE_44=2131624021;
        public static final int STYLE_45=2131624259;
        public static final int STYLE_46=2131624010;
        public static final int STYLE_47=2131624180;
        public static final int STYLE_48=2131624011;
        public static final int STYLE_49=2131624228;
        public static final int STYLE_50=2131623962;
        public static final int STYLE_51=2131624098;
        public static final int STYLE_52=2131624129;
        public static final int STYLE_53=2131624301;
        public static final int STYLE_54=2131624121;
        public static final int STYLE_55=2131624214;
        public static final int STYLE_56=2131624008;
        public static final int STYLE_57=2131624285;
        public static final int STYLE_58=2131624014;
        public static final int STYLE_59=2131624004;
        public static final int STYLE_60=2131624072;
        public static final int STYLE_61=2131624056;
        public static final int STYLE_62=2131624256;
        public static final int STYLE_63=2131624020;
        public static final int STYLE_64=2131624277;
        public static final int STYLE_65=2131624209;
        public static final int STYLE_66=2131623941;
        public static final int STYLE_67=2131623989;
        public static final int STYLE_68=2131624207;
        public static final int STYLE_69=2131624261;
        public static final int STYLE_70=2131623992;
        public static final int STYLE_71=2131623994;
        public static final int STYLE_72=2131624068;
        public static final int STYLE_73=2131624218;
        public static final int STYLE_74=2131624065;
        public static final int STYLE_75=2131624138;
        public static final int STYLE_76=2131624141;
        public static final int STYLE_77=2131624047;
        public static final int STYLE_78=2131624184;
        public static final int STYLE_79=2131624174;
        public static final int STYLE_80=2131624067;
        public static final int STYLE_81=2131623968;
        public static final int STYLE_82=2131624234;
        public static final int STYLE_83=2131623947;
        public static final int STYLE_84=2131624204;
        public static final int STYLE_85=2131624041;
        /**
         * STYLE_86 holds 2131624311, the largest Style value, 375 above STYLE_246. So the 352
         * constants lie within a span of 376 consecutive integers.
         */
        public static final int STYLE_86=2131624311;
        public static final int STYLE_87=2131624006;
        public static final int STYLE_88=2131624246;
        public static final int STYLE_89=2131624302;
        public static final int STYLE_90=2131624063;
        public static final int STYLE_91=2131623980;
        public static final int STYLE_92=2131624045;
        public static final int STYLE_93=2131624241;
        public static final int STYLE_94=2131624070;
        public static final int STYLE_95=2131624178;
        public static final int STYLE_96=2131624119;
        public static final int STYLE_97=2131623998;
        public static final int STYLE_98=2131624139;
        public static final int STYLE_99=2131624131;
        public static final int STYLE_100=2131624269;
        public static final int STYLE_101=2131624035;
        public static final int STYLE_102=2131624016;
        public static final int STYLE_103=2131624083;
        public static final int STYLE_104=2131624092;
        public static final int STYLE_105=2131624173;
        public static final int STYLE_106=2131624000;
        public static final int STYLE_107=2131623965;
        public static final int STYLE_108=2131624244;
        public static final int STYLE_109=2131623951;
        public static final int STYLE_110=2131623952;
        public static final int STYLE_111=2131624042;
        public static final int STYLE_112=2131624229;
        public static final int STYLE_113=2131624029;
        public static final int STYLE_114=2131623963;
        public static final int STYLE_115=2131624038;
        public static final int STYLE_116=2131624271;
        public static final int STYLE_117=2131624215;
        public static final int STYLE_118=2131624260;
        public static final int STYLE_119=2131624187;
        public static final int STYLE_120=2131624201;
        public static final int STYLE_121=2131624036;
        public static final int STYLE_122=2131624155;
        public static final int STYLE_123=2131624274;
        public static final int STYLE_124=2131624310;
        public static final int STYLE_125=2131623943;
        public static final int STYLE_126=2131624199;
        public static final int STYLE_127=2131623973;
        public static final int STYLE_128=2131624282;
        public static final int STYLE_129=2131624150;
        public static final int STYLE_130=2131624164;
        public static final int STYLE_131=2131624270;
        /**
         * STYLE_295 begins a block of higher suffixes, running to STYLE_322, declared right after
         * STYLE_131 and before STYLE_132. Since constant variables have no run-time initialization
         * step, this placement has no effect on behaviour, and new Style fields may go anywhere in
         * the class.
         */
        public static final int STYLE_295=2131623990;
        public static final int STYLE_296=2131624287;
        public static final int STYLE_297=2131624230;
        public static final int STYLE_298=2131624160;
        public static final int STYLE_299=2131624148;
        public static final int STYLE_300=2131624025;
        public static final int STYLE_301=2131624292;
        public static final int STYLE_302=2131624169;
        public static final int STYLE_303=2131623988;
        public static final int STYLE_304=2131624212;
        public static final int STYLE_305=2131624255;
        public static final int STYLE_306=2131624265;
        public static final int STYLE_307=2131623938;
        public static final int STYLE_308=2131623942;
        public static final int STYLE_309=2131624224;
        public static final int STYLE_310=2131623993;
        public static final int STYLE_311=2131624293;
        public static final int STYLE_312=2131624032;
        public static final int STYLE_313=2131624089;
        public static final int STYLE_314=2131624130;
        public static final int STYLE_315=2131624096;
        public static final int STYLE_316=2131624093;
        public static final int STYLE_317=2131624268;
        public static final int STYLE_318=2131624266;
        public static final int STYLE_319=2131623953;
        public static final int STYLE_320=2131624118;
        public static final int STYLE_321=2131624177;
        public static final int STYLE_322=2131624088;
        public static final int STYLE_132=2131624190;
        public static final int STYLE_133=2131624058;
        public static final int STYLE_134=2131624210;
        public static final int STYLE_323=2131624233;
        public static final int STYLE_135=2131624171;
        public static final int STYLE_136=2131624236;
        public static final int STYLE_137=2131623958;
        public static final int STYLE_138=2131624186;
        public static final int STYLE_139=2131623956;
        public static final int STYLE_140=2131624152;
        public static final int STYLE_141=2131624156;
        public static final int STYLE_142=2131624308;
        public static final int STYLE_143=2131623983;
        public static final int STYLE_144=2131624095;
        public static final int STYLE_145=2131624019;
        public static final int STYLE_146=2131624097;
        public static final int STYLE_147=2131623970;
        public static final int STYLE_148=2131623940;
        public static final int STYLE_149=2131624281;
        public static final int STYLE_150=2131624304;
        public static final int STYLE_151=2131624136;
        public static final int STYLE_152=2131624062;
        public static final int STYLE_153=2131624252;
        public static final int STYLE_154=2131623981;
        public static final int STYLE_155=2131624046;
        public static final int STYLE_156=2131624263;
        public static final int STYLE_157=2131624188;
        public static final int STYLE_158=2131624051;
        public static final int STYLE_159=2131624053;
        public static final int STYLE_160=2131624176;
        public static final int STYLE_161=2131624049;
        public static final int STYLE_162=2131624170;
        public static final int STYLE_163=2131623977;
        public static final int STYLE_164=2131624309;
        public static final int STYLE_165=2131624146;
        public static final int STYLE_166=2131624100;
        public static final int STYLE_167=2131623944;
        public static final int STYLE_168=2131623967;
        public static final int STYLE_169=2131624075;
        public static final int STYLE_170=2131623937;
        public static final int STYLE_171=2131624074;
        public static final int STYLE_172=2131624305;
        public static final int STYLE_173=2131624162;
        public static final int STYLE_174=2131624231;
        public static final int STYLE_175=2131624123;
        public static final int STYLE_176=2131624071;
        public static final int STYLE_177=2131624005;
        public static final int STYLE_178=2131624279;
        public static final int STYLE_179=2131623939;
        public static final int STYLE_180=2131624007;
        public static final int STYLE_181=2131624091;
        public static final int STYLE_182=2131624193;
        public static final int STYLE_183=2131624037;
        public static final int STYLE_184=2131623978;
        public static final int STYLE_185=2131624034;
        public static final int STYLE_186=2131624060;
        public static final int STYLE_187=2131624267;
        public static final int STYLE_188=2131624245;
        public static final int STYLE_189=2131624030;
        public static final int STYLE_190=2131624286;
        public static final int STYLE_191=2131624196;
        public static final int STYLE_192=2131623985;
        public static final int STYLE_193=2131624163;
        public static final int STYLE_194=2131624057;
        public static final int STYLE_195=2131624242;
        public static final int STYLE_196=2131624082;
        public static final int STYLE_197=2131624126;
        public static final int STYLE_198=2131624125;
        public static final int STYLE_199=2131624132;
        public static final int STYLE_200=2131624208;
        public static final int STYLE_201=2131624018;
        public static final int STYLE_202=2131624069;
        public static final int STYLE_203=2131624039;
        public static final int STYLE_204=2131624157;
        public static final int STYLE_205=2131623996;
        public static final int STYLE_206=2131623957;
        public static final int STYLE_207=2131624283;
        public static final int STYLE_208=2131624251;
        public static final int STYLE_209=2131623979;
        public static final int STYLE_210=2131624090;
        public static final int STYLE_211=2131624206;
        public static final int STYLE_212=2131624273;
        public static final int STYLE_213=2131624080;
        public static final int STYLE_214=2131624254;
        public static final int STYLE_215=2131623964;
        public static final int STYLE_216=2131624226;
        public static final int STYLE_217=2131624168;
        public static final int STYLE_218=2131624153;
        public static final int STYLE_219=2131624154;
        public static final int STYLE_220=2131624205;
        public static final int STYLE_221=2131624303;
        public static final int STYLE_222=2131624040;
        public static final int STYLE_223=2131624182;
        public static final int STYLE_224=2131624203;
        public static final int STYLE_225=2131623995;
        public static final int STYLE_226=2131624064;
        public static final int STYLE_227=2131624288;
        public static final int STYLE_228=2131624167;
        public static final int STYLE_229=2131624144;
        public static final int STYLE_230=2131624181;
        public static final int STYLE_231=2131624044;
        public static final int STYLE_232=2131624264;
        public static final int STYLE_233=2131624225;
        public static final int STYLE_234=2131624087;
        public static final int STYLE_235=2131624002;
        public static final int STYLE_236=2131624222;
        public static final int STYLE_237=2131624140;
        public static final int STYLE_238=2131624298;
        public static final int STYLE_239=2131623986;
        public static final int STYLE_240=2131624003;
        public static final int STYLE_241=2131624194;
        public static final int STYLE_242=2131624127;
        public static final int STYLE_243=2131624009;
        public static final int STYLE_244=2131624079;
        public static final int STYLE_245=2131624220;
        /**
         * STYLE_246 holds 2131623936, the lowest Style value. STYLE_170 (2131623937) and STYLE_307
         * (2131623938) are next in value, again with unrelated suffixes.
         */
        public static final int STYLE_246=2131623936;
        public static final int STYLE_247=2131624284;
        public static final int STYLE_248=2131623975;
        public static final int STYLE_249=2131623987;
        public static final int STYLE_250=2131624031;
        public static final int STYLE_251=2131624055;
        public static final int STYLE_252=2131623991;
        public static final int STYLE_253=2131623954;
        public static final int STYLE_254=2131624257;
        public static final int STYLE_255=2131624099;
        public static final int STYLE_256=2131624085;
        public static final int STYLE_257=2131623997;
        public static final int STYLE_258=2131624050;
        public static final int STYLE_259=2131623999;
        public static final int STYLE_260=2131624175;
        public static final int STYLE_261=2131624066;
        /**
         * STYLE_324 through STYLE_327 are inserted between STYLE_261 and STYLE_262. STYLE_328 to
         * STYLE_333 and STYLE_334 to STYLE_351 follow the same pattern further down. The set of
         * names, not their order, is what callers depend on.
         */
        public static final int STYLE_324=2131624276;
        public static final int STYLE_325=2131624248;
        public static final int STYLE_326=2131623948;
        public static final int STYLE_327=2131623976;
        public static final int STYLE_262=2131624291;
        public static final int STYLE_263=2131624161;
        public static final int STYLE_264=2131624192;
        public static final int STYLE_265=2131624223;
        public static final int STYLE_266=2131624289;
        public static final int STYLE_267=2131624237;
        public static final int STYLE_268=2131624149;
        public static final int STYLE_269=2131624299;
        public static final int STYLE_270=2131624297;
        public static final int STYLE_271=2131624227;
        public static final int STYLE_272=2131624023;
        public static final int STYLE_273=2131624078;
        public static final int STYLE_274=2131624185;
        public static final int STYLE_275=2131624026;
        public static final int STYLE_276=2131624262;
        public static final int STYLE_328=2131624073;
        public static final int STYLE_329=2131624300;
        public static final int STYLE_330=2131624278;
        public static final int STYLE_331=2131623969;
        public static final int STYLE_332=2131624137;
        public static final int STYLE_333=2131623960;
        public static final int STYLE_277=2131624028;
        public static final int STYLE_278=2131624158;
        public static final int STYLE_279=2131624033;
        public static final int STYLE_280=2131624290;
        public static final int STYLE_281=2131624048;
        public static final int STYLE_282=2131624151;
        public static final int STYLE_283=2131624142;
        public static final int STYLE_284=2131624306;
        public static final int STYLE_334=2131624280;
        public static final int STYLE_335=2131624250;
        public static final int STYLE_336=2131624166;
        public static final int STYLE_337=2131624239;
        public static final int STYLE_338=2131624001;
        public static final int STYLE_339=2131623974;
        public static final int STYLE_340=2131624294;
        public static final int STYLE_341=2131623972;
        public static final int STYLE_342=2131624077;
        public static final int STYLE_343=2131623945;
        public static final int STYLE_344=2131624272;
        public static final int STYLE_345=2131624165;
        public static final int STYLE_346=2131624135;
        public static final int STYLE_347=2131624081;
        public static final int STYLE_348=2131624183;
        public static final int STYLE_349=2131623971;
        public static final int STYLE_350=2131623959;
        public static final int STYLE_351=2131624295;
        public static final int STYLE_285=2131624128;
        public static final int STYLE_286=2131624172;
        public static final int STYLE_287=2131624275;
        public static final int STYLE_288=2131624054;
        public static final int STYLE_289=2131624086;
        public static final int STYLE_290=2131624134;
        public static final int STYLE_291=2131623966;
        public static final int STYLE_292=2131624084;
        public static final int STYLE_293=2131624247;
        /**
         * STYLE_294 is the last declared Style field and holds 2131623961, near the bottom of the
         * band. Its position at the end of the class has no bearing on its value.
         */
        public static final int STYLE_294=2131623961;

        /**
         * Private and empty, so Style, with its 352 static constants, is never instantiated.
         */
        private Style() {

        }

    }

    /**
     * Holds a single constant. Its value, 2131755008, is the largest number anywhere in the file,
     * 130697 above the top of the Style band, so it cannot be confused with any other group's
     * value.
     */
    public static final class Xml {
        /**
         * XML_0 holds 2131755008. As the only field of its group, it alone marks the group's band;
         * a second field added here would have no existing ordering to follow.
         */
        public static final int XML_0=2131755008;

        /**
         * Private and empty, matching every other group.
         */
        private Xml() {

        }
    }

    /**
     * Mixes two kinds of fields. First come int constants from STYLEABLE_42 onward, all small
     * values between 0 and 126, many of them repeated. Then come 42 int arrays, STYLEABLE_0
     * through STYLEABLE_41, each listing its entries in strictly ascending order. Array entries
     * fall into two ranges, 16842752 to 16844165 and 2130903040 to 2130903353, the second being
     * the Layout band, so no array holds a value from any other banded group. The arrays are built
     * in the class's static initializer the first time Styleable is initialized.
     */
    public static final class Styleable {
        /**
         * The int constants here are small values, from 0 up to 126, and unlike the banded groups
         * they are not distinct: STYLEABLE_44 and STYLEABLE_45, for example, both hold 6. Given
         * only a value, you therefore cannot tell which field it came from. Like the other ints,
         * these are inlined into callers at compile time, and reading them does not initialize
         * Styleable or build its arrays.
         */
        public static final int STYLEABLE_42=79;
        public static final int STYLEABLE_43=13;
        public static final int STYLEABLE_44=6;
        public static final int STYLEABLE_45=6;
        public static final int STYLEABLE_46=2;
        public static final int STYLEABLE_47=1;
        public static final int STYLEABLE_48=1;
        public static final int STYLEABLE_49=1;
        public static final int STYLEABLE_50=5;
        public static final int STYLEABLE_51=10;
        public static final int STYLEABLE_52=81;
        public static final int STYLEABLE_53=60;
        public static final int STYLEABLE_54=17;
        public static final int STYLEABLE_55=58;
        public static final int STYLEABLE_56=4;
        public static final int STYLEABLE_57=1;
        public static final int STYLEABLE_58=5;
        public static final int STYLEABLE_59=9;
        public static final int STYLEABLE_60=7;
        public static final int STYLEABLE_61=11;
        public static final int STYLEABLE_62=10;
        public static final int STYLEABLE_63=3;
        /**
         * STYLEABLE_64 holds 125, one of the largest small constants here. Only STYLEABLE_243, at
         * 126, is larger.
         */
        public static final int STYLEABLE_64=125;
        public static final int STYLEABLE_65=29;
        public static final int STYLEABLE_66=16;
        public static final int STYLEABLE_67=69;
        public static final int STYLEABLE_68=95;
        /**
         * STYLEABLE_69 holds 0, a value shared by many fields in this group, among them
         * STYLEABLE_86, STYLEABLE_112 and STYLEABLE_124. Zero is a normal value here, not a marker
         * for absence.
         */
        public static final int STYLEABLE_69=0;
        public static final int STYLEABLE_70=1;
        public static final int STYLEABLE_71=18;
        public static final int STYLEABLE_72=4;
        public static final int STYLEABLE_73=4;
        public static final int STYLEABLE_74=83;
        public static final int STYLEABLE_75=14;
        public static final int STYLEABLE_76=14;
        public static final int STYLEABLE_77=56;
        public static final int STYLEABLE_78=115;
        public static final int STYLEABLE_79=2;
        public static final int STYLEABLE_80=1;
        public static final int STYLEABLE_81=24;
        public static final int STYLEABLE_82=5;
        public static final int STYLEABLE_83=47;
        public static final int STYLEABLE_84=9;
        public static final int STYLEABLE_85=18;
        public static final int STYLEABLE_86=0;
        public static final int STYLEABLE_87=5;
        public static final int STYLEABLE_88=2;
        public static final int STYLEABLE_89=2;
        public static final int STYLEABLE_90=3;
        public static final int STYLEABLE_91=3;
        public static final int STYLEABLE_92=4;
        public static final int STYLEABLE_93=5;
        public static final int STYLEABLE_94=6;
        public static final int STYLEABLE_95=13;
        public static final int STYLEABLE_96=12;
        public static final int STYLEABLE_97=1;
        public static final int STYLEABLE_98=116;
        public static final int STYLEABLE_99=6;
        public static final int STYLEABLE_100=2;
        public static final int STYLEABLE_101=3;
        public static final int STYLEABLE_102=24;
        public static final int STYLEABLE_103=51;
        public static final int STYLEABLE_104=65;
        public static final int STYLEABLE_105=2;
        public static final int STYLEABLE_106=17;
        public static final int STYLEABLE_107=57;
        public static final int STYLEABLE_108=6;
        public static final int STYLEABLE_109=3;
        public static final int STYLEABLE_110=7;
        public static final int STYLEABLE_111=1;
        public static final int STYLEABLE_112=0;
        public static final int STYLEABLE_113=12;
        public static final int STYLEABLE_114=25;
        public static final int STYLEABLE_115=11;
        public static final int STYLEABLE_116=3;
        public static final int STYLEABLE_117=1;
        public static final int STYLEABLE_118=1;
        public static final int STYLEABLE_119=4;
        public static final int STYLEABLE_120=4;
        public static final int STYLEABLE_121=6;
        public static final int STYLEABLE_122=2;
        public static final int STYLEABLE_123=8;
        public static final int STYLEABLE_124=0;
        public static final int STYLEABLE_125=0;
        public static final int STYLEABLE_126=2;
        public static final int STYLEABLE_127=0;
        public static final int STYLEABLE_128=21;
        public static final int STYLEABLE_129=0;
        public static final int STYLEABLE_130=18;
        public static final int STYLEABLE_131=75;
        public static final int STYLEABLE_132=78;
        public static final int STYLEABLE_133=0;
        public static final int STYLEABLE_134=4;
        public static final int STYLEABLE_135=120;
        public static final int STYLEABLE_136=110;
        public static final int STYLEABLE_137=20;
        public static final int STYLEABLE_138=0;
        public static final int STYLEABLE_139=4;
        public static final int STYLEABLE_140=10;
        public static final int STYLEABLE_141=1;
        public static final int STYLEABLE_142=16;
        public static final int STYLEABLE_143=3;
        public static final int STYLEABLE_144=7;
        public static final int STYLEABLE_145=3;
        public static final int STYLEABLE_146=0;
        public static final int STYLEABLE_147=3;
        public static final int STYLEABLE_148=9;
        public static final int STYLEABLE_149=0;
        public static final int STYLEABLE_150=16;
        public static final int STYLEABLE_151=0;
        public static final int STYLEABLE_152=25;
        public static final int STYLEABLE_153=20;
        public static final int STYLEABLE_154=4;
        public static final int STYLEABLE_155=0;
        public static final int STYLEABLE_156=23;
        public static final int STYLEABLE_157=114;
        public static final int STYLEABLE_158=55;
        public static final int STYLEABLE_159=0;
        public static final int STYLEABLE_160=6;
        public static final int STYLEABLE_161=76;
        public static final int STYLEABLE_162=67;
        public static final int STYLEABLE_163=2;
        public static final int STYLEABLE_164=8;
        public static final int STYLEABLE_165=1;
        public static final int STYLEABLE_166=11;
        public static final int STYLEABLE_167=26;
        public static final int STYLEABLE_168=0;
        public static final int STYLEABLE_169=2;
        public static final int STYLEABLE_170=36;
        public static final int STYLEABLE_171=3;
        public static final int STYLEABLE_172=14;
        public static final int STYLEABLE_173=45;
        public static final int STYLEABLE_174=109;
        public static final int STYLEABLE_175=23;
        public static final int STYLEABLE_176=0;
        public static final int STYLEABLE_177=27;
        public static final int STYLEABLE_178=7;
        public static final int STYLEABLE_179=12;
        public static final int STYLEABLE_180=14;
        public static final int STYLEABLE_181=17;
        public static final int STYLEABLE_182=5;
        public static final int STYLEABLE_183=4;
        public static final int STYLEABLE_184=25;
        public static final int STYLEABLE_185=14;
        public static final int STYLEABLE_186=0;
        public static final int STYLEABLE_187=15;
        public static final int STYLEABLE_188=27;
        public static final int STYLEABLE_189=0;
        public static final int STYLEABLE_190=7;
        public static final int STYLEABLE_191=123;
        public static final int STYLEABLE_192=12;
        public static final int STYLEABLE_193=91;
        public static final int STYLEABLE_194=3;
        public static final int STYLEABLE_195=3;
        public static final int STYLEABLE_196=8;
        public static final int STYLEABLE_197=15;
        public static final int STYLEABLE_198=6;
        public static final int STYLEABLE_199=9;
        public static final int STYLEABLE_200=2;
        public static final int STYLEABLE_201=0;
        public static final int STYLEABLE_202=10;
        public static final int STYLEABLE_203=4;
        public static final int STYLEABLE_204=86;
        public static final int STYLEABLE_205=100;
        public static final int STYLEABLE_206=3;
        public static final int STYLEABLE_207=7;
        public static final int STYLEABLE_208=9;
        public static final int STYLEABLE_209=0;
        public static final int STYLEABLE_210=96;
        public static final int STYLEABLE_211=84;
        public static final int STYLEABLE_212=4;
        public static final int STYLEABLE_213=14;
        public static final int STYLEABLE_214=105;
        public static final int STYLEABLE_215=5;
        public static final int STYLEABLE_216=5;
        public static final int STYLEABLE_217=0;
        public static final int STYLEABLE_218=9;
        public static final int STYLEABLE_219=2;
        public static final int STYLEABLE_220=1;
        public static final int STYLEABLE_221=5;
        public static final int STYLEABLE_222=8;
        public static final int STYLEABLE_223=1;
        public static final int STYLEABLE_224=0;
        public static final int STYLEABLE_225=15;
        public static final int STYLEABLE_226=11;
        public static final int STYLEABLE_227=7;
        public static final int STYLEABLE_228=42;
        public static final int STYLEABLE_229=66;
        public static final int STYLEABLE_230=49;
        public static final int STYLEABLE_231=46;
        public static final int STYLEABLE_232=0;
        public static final int STYLEABLE_233=5;
        public static final int STYLEABLE_234=3;
        public static final int STYLEABLE_235=15;
        public static final int STYLEABLE_236=28;
        public static final int STYLEABLE_237=94;
        public static final int STYLEABLE_238=0;
        public static final int STYLEABLE_239=54;
        public static final int STYLEABLE_240=113;
        public static final int STYLEABLE_241=41;
        public static final int STYLEABLE_242=0;
        /**
         * STYLEABLE_243 holds 126, the largest of the small int constants. That is one less than
         * the 127 entries of STYLEABLE_14, so 126 is the last position that exists in that array.
         */
        public static final int STYLEABLE_243=126;
        public static final int STYLEABLE_244=13;
        public static final int STYLEABLE_245=2;
        public static final int STYLEABLE_246=11;
        public static final int STYLEABLE_247=2;
        public static final int STYLEABLE_248=3;
        public static final int STYLEABLE_249=107;
        public static final int STYLEABLE_250=6;
        public static final int STYLEABLE_251=1;
        public static final int STYLEABLE_252=20;
        public static final int STYLEABLE_253=122;
        public static final int STYLEABLE_254=18;
        public static final int STYLEABLE_255=88;
        public static final int STYLEABLE_256=92;
        public static final int STYLEABLE_257=6;
        public static final int STYLEABLE_258=29;
        public static final int STYLEABLE_259=0;
        public static final int STYLEABLE_260=48;
        public static final int STYLEABLE_261=3;
        public static final int STYLEABLE_262=50;
        public static final int STYLEABLE_263=0;
        public static final int STYLEABLE_264=3;
        public static final int STYLEABLE_265=3;
        public static final int STYLEABLE_266=2;
        public static final int STYLEABLE_267=72;
        public static final int STYLEABLE_268=8;
        public static final int STYLEABLE_269=15;
        public static final int STYLEABLE_270=1;
        public static final int STYLEABLE_271=5;
        public static final int STYLEABLE_272=0;
        public static final int STYLEABLE_273=1;
        public static final int STYLEABLE_274=7;
        public static final int STYLEABLE_275=0;
        public static final int STYLEABLE_276=124;
        public static final int STYLEABLE_277=4;
        public static final int STYLEABLE_278=6;
        public static final int STYLEABLE_279=112;
        public static final int STYLEABLE_280=0;
        public static final int STYLEABLE_281=10;
        public static final int STYLEABLE_282=2;
        public static final int STYLEABLE_283=11;
        public static final int STYLEABLE_284=106;
        public static final int STYLEABLE_285=4;
        public static final int STYLEABLE_286=7;
        public static final int STYLEABLE_287=82;
        public static final int STYLEABLE_288=53;
        public static final int STYLEABLE_289=7;
        public static final int STYLEABLE_290=1;
        public static final int STYLEABLE_291=28;
        public static final int STYLEABLE_292=0;
        public static final int STYLEABLE_293=27;
        public static final int STYLEABLE_294=3;
        public static final int STYLEABLE_295=6;
        public static final int STYLEABLE_296=98;
        public static final int STYLEABLE_297=1;
        public static final int STYLEABLE_298=1;
        public static final int STYLEABLE_299=59;
        public static final int STYLEABLE_300=24;
        public static final int STYLEABLE_301=1;
        public static final int STYLEABLE_302=1;
        public static final int STYLEABLE_303=2;
        public static final int STYLEABLE_304=4;
        public static final int STYLEABLE_305=2;
        public static final int STYLEABLE_306=44;
        public static final int STYLEABLE_307=13;
        public static final int STYLEABLE_308=5;
        public static final int STYLEABLE_309=9;
        public static final int STYLEABLE_310=19;
        public static final int STYLEABLE_311=8;
        public static final int STYLEABLE_312=1;
        public static final int STYLEABLE_313=8;
        public static final int STYLEABLE_314=5;
        public static final int STYLEABLE_315=8;
        public static final int STYLEABLE_316=1;
        public static final int STYLEABLE_317=2;
        public static final int STYLEABLE_318=99;
        public static final int STYLEABLE_319=12;
        public static final int STYLEABLE_320=5;
        public static final int STYLEABLE_321=35;
        public static final int STYLEABLE_322=16;
        public static final int STYLEABLE_323=1;
        public static final int STYLEABLE_324=62;
        public static final int STYLEABLE_325=61;
        public static final int STYLEABLE_326=21;
        public static final int STYLEABLE_327=68;
        public static final int STYLEABLE_328=0;
        public static final int STYLEABLE_329=2;
        public static final int STYLEABLE_330=22;
        public static final int STYLEABLE_331=10;
        public static final int STYLEABLE_332=93;
        public static final int STYLEABLE_333=4;
        public static final int STYLEABLE_334=19;
        public static final int STYLEABLE_335=5;
        public static final int STYLEABLE_336=0;
        public static final int STYLEABLE_337=13;
        public static final int STYLEABLE_338=6;
        public static final int STYLEABLE_339=43;
        public static final int STYLEABLE_340=0;
        public static final int STYLEABLE_341=7;
        public static final int STYLEABLE_342=2;
        public static final int STYLEABLE_343=33;
        public static final int STYLEABLE_344=26;
        public static final int STYLEABLE_345=9;
        public static final int STYLEABLE_346=104;
        public static final int STYLEABLE_347=89;
        public static final int STYLEABLE_348=90;
        public static final int STYLEABLE_349=2;
        public static final int STYLEABLE_350=1;
        public static final int STYLEABLE_351=15;
        public static final int STYLEABLE_352=118;
        public static final int STYLEABLE_353=0;
        public static final int STYLEABLE_354=3;
        public static final int STYLEABLE_355=17;
        public static final int STYLEABLE_356=1;
        public static final int STYLEABLE_357=10;
        public static final int STYLEABLE_358=1;
        public static final int STYLEABLE_359=103;
        public static final int STYLEABLE_360=80;
        public static final int STYLEABLE_361=117;
        public static final int STYLEABLE_362=19;
        public static final int STYLEABLE_363=2;
        public static final int STYLEABLE_364=2;
        public static final int STYLEABLE_365=1;
        public static final int STYLEABLE_366=7;
        public static final int STYLEABLE_367=6;
        public static final int STYLEABLE_368=40;
        public static final int STYLEABLE_369=2;
        public static final int STYLEABLE_370=5;
        public static final int STYLEABLE_371=22;
        public static final int STYLEABLE_372=4;
        public static final int STYLEABLE_373=5;
        public static final int STYLEABLE_374=77;
        public static final int STYLEABLE_375=20;
        public static final int STYLEABLE_376=3;
        public static final int STYLEABLE_377=15;
        public static final int STYLEABLE_378=0;
        public static final int STYLEABLE_379=63;
        public static final int STYLEABLE_380=32;
        public static final int STYLEABLE_381=3;
        public static final int STYLEABLE_382=4;
        public static final int STYLEABLE_383=6;
        public static final int STYLEABLE_384=12;
        public static final int STYLEABLE_385=2;
        public static final int STYLEABLE_386=4;
        public static final int STYLEABLE_387=6;
        public static final int STYLEABLE_388=10;
        public static final int STYLEABLE_389=16;
        public static final int STYLEABLE_390=18;
        public static final int STYLEABLE_391=4;
        public static final int STYLEABLE_392=0;
        public static final int STYLEABLE_393=5;
        public static final int STYLEABLE_394=3;
        public static final int STYLEABLE_395=52;
        public static final int STYLEABLE_396=38;
        public static final int STYLEABLE_397=5;
        public static final int STYLEABLE_398=3;
        public static final int STYLEABLE_399=0;
        public static final int STYLEABLE_400=111;
        public static final int STYLEABLE_401=2;
        public static final int STYLEABLE_402=19;
        public static final int STYLEABLE_403=5;
        public static final int STYLEABLE_404=11;
        public static final int STYLEABLE_405=11;
        public static final int STYLEABLE_406=3;
        public static final int STYLEABLE_407=13;
        public static final int STYLEABLE_408=97;
        public static final int STYLEABLE_409=0;
        public static final int STYLEABLE_410=7;
        public static final int STYLEABLE_411=11;
        public static final int STYLEABLE_412=0;
        public static final int STYLEABLE_413=85;
        public static final int STYLEABLE_414=21;
        public static final int STYLEABLE_415=19;
        public static final int STYLEABLE_416=1;
        public static final int STYLEABLE_417=31;
        public static final int STYLEABLE_418=121;
        public static final int STYLEABLE_419=1;
        public static final int STYLEABLE_420=26;
        public static final int STYLEABLE_421=1;
        public static final int STYLEABLE_422=22;
        public static final int STYLEABLE_423=0;
        public static final int STYLEABLE_424=8;
        public static final int STYLEABLE_425=74;
        public static final int STYLEABLE_426=12;
        public static final int STYLEABLE_427=22;
        public static final int STYLEABLE_428=87;
        public static final int STYLEABLE_429=8;
        public static final int STYLEABLE_430=73;
        public static final int STYLEABLE_431=4;
        public static final int STYLEABLE_432=3;
        public static final int STYLEABLE_433=2;
        public static final int STYLEABLE_434=13;
        public static final int STYLEABLE_435=2;
        public static final int STYLEABLE_436=14;
        public static final int STYLEABLE_437=102;
        public static final int STYLEABLE_438=9;
        public static final int STYLEABLE_439=2;
        public static final int STYLEABLE_440=3;
        public static final int STYLEABLE_441=1;
        public static final int STYLEABLE_442=1;
        public static final int STYLEABLE_443=20;
        public static final int STYLEABLE_444=16;
        public static final int STYLEABLE_445=30;
        public static final int STYLEABLE_446=8;
        public static final int STYLEABLE_447=1;
        public static final int STYLEABLE_448=101;
        public static final int STYLEABLE_449=71;
        public static final int STYLEABLE_450=34;
        public static final int STYLEABLE_451=119;
        public static final int STYLEABLE_452=21;
        public static final int STYLEABLE_453=12;
        public static final int STYLEABLE_454=8;
        public static final int STYLEABLE_455=17;
        public static final int STYLEABLE_456=13;
        public static final int STYLEABLE_457=64;
        public static final int STYLEABLE_458=108;
        public static final int STYLEABLE_459=4;
        public static final int STYLEABLE_460=9;
        public static final int STYLEABLE_461=2;
        public static final int STYLEABLE_462=7;
        public static final int STYLEABLE_463=39;
        public static final int STYLEABLE_464=70;
        public static final int STYLEABLE_465=28;
        public static final int STYLEABLE_466=1;
        public static final int STYLEABLE_467=37;
        public static final int STYLEABLE_468=10;
        public static final int STYLEABLE_469=23;
        /**
         * STYLEABLE_0 has 29 entries, all in the Layout band and each equal to a Layout field's
         * value, from 2130903091 (LAYOUT_207) up to 2130903332 (LAYOUT_185). Being an array, it is
         * not a compile-time constant: callers read the field at run time, which triggers
         * Styleable's initialization if that has not yet happened. Every read returns the same
         * array object that the initializer created.
         */
        public static final int[] STYLEABLE_0={2130903091, 2130903092, 2130903093, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903162, 2130903167, 2130903168, 2130903187, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903213, 2130903216, 2130903242, 2130903250, 2130903261, 2130903264, 2130903265, 2130903292, 2130903295, 2130903323, 2130903332};
        /**
         * A one-entry array holding 16842931. The same number is the first entry of STYLEABLE_24,
         * but the two fields refer to separate array objects, since each initializer creates its
         * own array.
         */
        public static final int[] STYLEABLE_1={16842931};
        /**
         * A one-entry array holding 16843071. That value appears in no other array in this file.
         */
        public static final int[] STYLEABLE_2={16843071};
        /**
         * An empty array, of length 0: a loop over it does nothing, and any index into it throws
         * ArrayIndexOutOfBoundsException. It is still a distinct non-null array object.
         */
        public static final int[] STYLEABLE_3=new int[0];
        /**
         * Six entries, all in the Layout band. Five of them (2130903091, 2130903092, 2130903204,
         * 2130903295, 2130903332) also appear in STYLEABLE_0, while 2130903121 (LAYOUT_204) is
         * found here and not there. The overlap is by value only; the arrays share no storage.
         */
        public static final int[] STYLEABLE_4={2130903091, 2130903092, 2130903121, 2130903204, 2130903295, 2130903332};
        /**
         * Two Layout-band entries, 2130903188 (LAYOUT_50) and 2130903214 (LAYOUT_84), in ascending
         * order like every array here.
         */
        public static final int[] STYLEABLE_5={2130903188, 2130903214};
        /**
         * Eight entries: one small value, 16842994, followed by seven Layout-band values. Because
         * every array is sorted ascending and the small range lies entirely below the Layout band,
         * an array that mixes the two always lists its small values first, as here.
         */
        public static final int[] STYLEABLE_6={16842994, 2130903105, 2130903106, 2130903231, 2130903232, 2130903247, 2130903281, 2130903282};
        /**
         * Six small values: 16843036, 16843156 to 16843158, 16843532 and 16843533. STYLEABLE_34
         * holds exactly the same six numbers in the same order, yet the two fields are separate
         * arrays created by separate initializers.
         */
        public static final int[] STYLEABLE_7={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        /**
         * Two small values, 16842960 and 16843161. Each appears in other arrays too: 16842960 in
         * STYLEABLE_26, STYLEABLE_27 and STYLEABLE_41, and 16843161 as the lone entry of
         * STYLEABLE_35.
         */
        public static final int[] STYLEABLE_8={16842960, 16843161};
        /**
         * Four entries: 16843161 and then the three consecutive values 16843849, 16843850 and
         * 16843851.
         */
        public static final int[] STYLEABLE_9={16843161, 16843849, 16843850, 16843851};
        /**
         * One small value, 16843033, then 2130903287, 2130903321 and 2130903322 from the Layout
         * band; the last two are LAYOUT_70 and LAYOUT_192.
         */
        public static final int[] STYLEABLE_10={16843033, 2130903287, 2130903321, 2130903322};
        /**
         * One small value, 16843074, then 2130903318, 2130903319 and 2130903320 (LAYOUT_102,
         * LAYOUT_98 and LAYOUT_195). 16843074 also appears in STYLEABLE_36.
         */
        public static final int[] STYLEABLE_11={16843074, 2130903318, 2130903319, 2130903320};
        /**
         * Seven small values: 16842804, the run 16843117 to 16843120, then 16843666 and 16843667.
         * This array has no Layout-band entries.
         */
        public static final int[] STYLEABLE_12={16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        /**
         * Twenty-one entries: 16842804 followed by twenty Layout-band values, including the run
         * 2130903086 to 2130903090. Its last four entries, 2130903191, 2130903200, 2130903301 and
         * 2130903312, are also the last four of STYLEABLE_37.
         */
        public static final int[] STYLEABLE_13={16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090, 2130903172, 2130903173, 2130903174, 2130903175, 2130903177, 2130903178, 2130903179, 2130903180, 2130903189, 2130903191, 2130903200, 2130903218, 2130903226, 2130903301, 2130903312};
        /**
         * The largest array, with 127 entries: two small values, 16842839 and 16842926, then 125
         * Layout-band values running from 2130903040 (LAYOUT_214) to 2130903353 (LAYOUT_233),
         * mostly in consecutive runs. An entry added here must go in its sorted position so the
         * ascending order shared by all arrays holds.
         */
        public static final int[] STYLEABLE_14={16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903085, 2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903107, 2130903108, 2130903118, 2130903119, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903160, 2130903164, 2130903165, 2130903166, 2130903169, 2130903171, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903206, 2130903212, 2130903227, 2130903228, 2130903229, 2130903230, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903257, 2130903258, 2130903259, 2130903260, 2130903262, 2130903268, 2130903269, 2130903270, 2130903271, 2130903274, 2130903275, 2130903276, 2130903277, 2130903284, 2130903285, 2130903299, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310, 2130903311, 2130903333, 2130903334, 2130903335, 2130903336, 2130903342, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353};
        /**
         * A one-entry array holding 2130903080, the value of LAYOUT_215.
         */
        public static final int[] STYLEABLE_15={2130903080};
        /**
         * Three entries: 16843173, 16843551 and 2130903081 (LAYOUT_229). 16843173 also opens
         * STYLEABLE_22.
         */
        public static final int[] STYLEABLE_16={16843173, 16843551, 2130903081};
        /**
         * Four entries: 16843015, then 2130903103, 2130903109 and 2130903110, which are LAYOUT_79,
         * LAYOUT_177 and LAYOUT_132.
         */
        public static final int[] STYLEABLE_17={16843015, 2130903103, 2130903109, 2130903110};
        /**
         * Eight Layout-band entries and no small values, from 2130903083 (LAYOUT_164) to
         * 2130903314 (LAYOUT_231).
         */
        public static final int[] STYLEABLE_18={2130903083, 2130903084, 2130903096, 2130903124, 2130903176, 2130903202, 2130903283, 2130903314};
        /**
         * Seven Layout-band entries forming one unbroken run, 2130903192 to 2130903198, so each
         * entry is one more than the one before.
         */
        public static final int[] STYLEABLE_19={2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198};
        /**
         * Ten entries: five small values from 16844082 to 16844144, then five Layout-band values,
         * the last being 2130903341 (LAYOUT_96).
         */
        public static final int[] STYLEABLE_20={16844082, 16844083, 16844095, 16844143, 16844144, 2130903190, 2130903199, 2130903200, 2130903201, 2130903341};
        /**
         * Twelve small values and no Layout-band ones. They start at 16843165 and end with the
         * consecutive run 16844048 to 16844051.
         */
        public static final int[] STYLEABLE_21={16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two small values, 16843173 and 16844052. The second is one above the last entry of
         * STYLEABLE_21.
         */
        public static final int[] STYLEABLE_22={16843173, 16844052};
        /**
         * Nine entries: five small values, then 2130903168, 2130903170, 2130903245 and 2130903279
         * (LAYOUT_163, LAYOUT_193, LAYOUT_5 and LAYOUT_115).
         */
        public static final int[] STYLEABLE_23={16842927, 16842948, 16843046, 16843047, 16843048, 2130903168, 2130903170, 2130903245, 2130903279};
        /**
         * Four small values starting with 16842931, the same number held alone in STYLEABLE_1.
         */
        public static final int[] STYLEABLE_24={16842931, 16842996, 16842997, 16843137};
        /**
         * Two consecutive small values, 16843436 and 16843437.
         */
        public static final int[] STYLEABLE_25={16843436, 16843437};
        /**
         * Six small values: 16842766, 16842960, 16843156, and the run 16843230 to 16843232.
         */
        public static final int[] STYLEABLE_26={16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        /**
         * Twenty-three entries: thirteen small values, from 16842754 to 16843375, then ten
         * Layout-band values from 2130903053 to 2130903337. It shares several small values with
         * STYLEABLE_26 (16842766, 16842960, 16843156, 16843230, 16843231), but each array keeps
         * its own copies.
         */
        public static final int[] STYLEABLE_27={16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082, 2130903148, 2130903209, 2130903210, 2130903251, 2130903278, 2130903337};
        /**
         * Nine entries: 16842926, the run 16843052 to 16843057, then 2130903263 (LAYOUT_62) and
         * 2130903290 (LAYOUT_189).
         */
        public static final int[] STYLEABLE_28={16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903263, 2130903290};
        /**
         * Three entries: 16843126, 16843465 and 2130903252 (LAYOUT_81). 16843126 also appears in
         * STYLEABLE_33.
         */
        public static final int[] STYLEABLE_29={16843126, 16843465, 2130903252};
        /**
         * A one-entry array holding 2130903288, the value of LAYOUT_198.
         */
        public static final int[] STYLEABLE_30={2130903288};
        /**
         * Two Layout-band entries, 2130903253 (LAYOUT_175) and 2130903256 (LAYOUT_255).
         */
        public static final int[] STYLEABLE_31={2130903253, 2130903256};
        /**
         * Seventeen entries: four small values, then thirteen Layout-band values from 2130903120
         * to 2130903343, including the pairs 2130903266 to 2130903267 and 2130903272 to
         * 2130903273.
         */
        public static final int[] STYLEABLE_32={16842970, 16843039, 16843296, 16843364, 2130903120, 2130903147, 2130903163, 2130903203, 2130903211, 2130903219, 2130903266, 2130903267, 2130903272, 2130903273, 2130903291, 2130903296, 2130903343};
        /**
         * Five entries: four small values, then 2130903261 (LAYOUT_80). That value also appears in
         * STYLEABLE_0 and STYLEABLE_38.
         */
        public static final int[] STYLEABLE_33={16842930, 16843126, 16843131, 16843362, 2130903261};
        /**
         * Holds exactly the same six values, in the same order, as STYLEABLE_7, but as a separate
         * array object. Changing an element of one array does not change the other.
         */
        public static final int[] STYLEABLE_34={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        /**
         * A one-entry array holding 16843161. The same value is the second entry of STYLEABLE_8
         * and the first of STYLEABLE_9.
         */
        public static final int[] STYLEABLE_35={16843161};
        /**
         * Fourteen entries: three small values, then eleven Layout-band values ending with the
         * consecutive run 2130903338 to 2130903340.
         */
        public static final int[] STYLEABLE_36={16843044, 16843045, 16843074, 2130903280, 2130903286, 2130903297, 2130903298, 2130903300, 2130903315, 2130903316, 2130903317, 2130903338, 2130903339, 2130903340};
        /**
         * Sixteen entries: twelve small values, from 16842901 to 16844165, the latter being the
         * largest small value in any array, then 2130903191, 2130903200, 2130903301 and
         * 2130903312, which STYLEABLE_13 also ends with.
         */
        public static final int[] STYLEABLE_37={16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903191, 2130903200, 2130903301, 2130903312};
        /**
         * Thirty entries: two small values, then twenty-eight Layout-band values, including the
         * run 2130903149 to 2130903154 and the run 2130903323 to 2130903331. The first of those
         * runs also appears in full in STYLEABLE_0.
         */
        public static final int[] STYLEABLE_38={16842927, 16843072, 2130903104, 2130903122, 2130903123, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903242, 2130903243, 2130903244, 2130903246, 2130903248, 2130903249, 2130903261, 2130903292, 2130903293, 2130903294, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330, 2130903331};
        /**
         * Five entries: 16842752, the smallest small value in any array, then 16842970, then
         * 2130903254, 2130903255 and 2130903313 (LAYOUT_15, LAYOUT_263 and LAYOUT_7).
         */
        public static final int[] STYLEABLE_39={16842752, 16842970, 2130903254, 2130903255, 2130903313};
        /**
         * Three entries: 16842964, then 2130903094 (LAYOUT_54) and 2130903095 (LAYOUT_267).
         */
        public static final int[] STYLEABLE_40={16842964, 2130903094, 2130903095};
        /**
         * The last array, with three small values, 16842960, 16842994 and 16842995. Like every
         * array here it is filled once, during Styleable's static initialization, and holds no
         * Layout-band entry.
         */
        public static final int[] STYLEABLE_41={16842960, 16842994, 16842995};

        /**
         * Private and empty. Unlike the other groups, Styleable has state built at run time, its
         * 42 arrays, but that state is static and belongs to the class, so creating an instance
         * would add nothing.
         */
        private Styleable() {

        }
    }
}
