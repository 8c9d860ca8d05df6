/*
 * Defines int constants in fifteen nested groups, plus a Styleables group of int arrays and of
 * indexes into them. There are no methods, so the only code that runs is class initialization, and
 * no call order applies. Within each group a value equals the group's base plus the constant's
 * numeric suffix. The bases are successive multiples of 65536, from 32513 * 65536 = 2130771968 for
 * Attributes up to 32526 * 65536 = 2131623936 for Ids, with Plurals at 32528 * 65536. The largest
 * suffix is 564, so the groups' ranges stay apart. Styleables pairs arrays with constants that
 * name positions inside them.
 */
package app.core;

/**
 * R2 is final and holds only a private constructor and static nested classes. Its members are
 * reached by qualified names such as R2.Layouts.LAYOUT_5, with no instance or subclass involved.
 */
public final class R2 {
    
    /**
     * This constructor is private and nothing inside R2 calls it, so no code shown here creates an
     * R2 object. The class serves only as a scope for its nested groups.
     */
    private R2() {}

    /**
     * Holds 29 constants, ATTRIBUTE_0 through ATTRIBUTE_28, each equal to the base 2130771968 plus
     * its suffix. The declarations are not in numeric order, so find a value by name rather than
     * by its place in the source. Reordering the lines changes nothing, because each initializer
     * is a literal that does not depend on any other field.
     */
    public static final class Attributes {
        /**
         * Worked example: 2130771968 + 14 = 2130771982. Dividing 2130771982 by 65536 gives
         * quotient 32513 and remainder 14. Every Attributes value has quotient 32513, and the
         * remainder gives back the suffix.
         */
        public static final int ATTRIBUTE_14 = 2130771982;
        /**
         * Every scalar in R2 is a static final int with a constant initializer, which makes it a
         * compile-time constant. javac copies the number, here 2130771986, into each class that
         * reads it. If this value changes, classes compiled earlier keep the old number until they
         * are rebuilt. Reading the constant also does not initialize the Attributes class.
         */
        public static final int ATTRIBUTE_18 = 2130771986;
        public static final int ATTRIBUTE_10 = 2130771978;
        public static final int ATTRIBUTE_25 = 2130771993;
        public static final int ATTRIBUTE_5 = 2130771973;
        public static final int ATTRIBUTE_11 = 2130771979;
        /**
         * This is the highest suffix in the group: 2130771968 + 28 = 2130771996. The next group
         * begins at 2130837504, which leaves 65536 − 29 = 65507 unused values between the two
         * ranges.
         */
        public static final int ATTRIBUTE_28 = 2130771996;
        public static final int ATTRIBUTE_13 = 2130771981;
        public static final int ATTRIBUTE_15 = 2130771983;
        public static final int ATTRIBUTE_26 = 2130771994;
        public static final int ATTRIBUTE_7 = 2130771975;
        public static final int ATTRIBUTE_2 = 2130771970;
        public static final int ATTRIBUTE_6 = 2130771974;
        public static final int ATTRIBUTE_16 = 2130771984;
        public static final int ATTRIBUTE_21 = 2130771989;
        public static final int ATTRIBUTE_19 = 2130771987;
        public static final int ATTRIBUTE_4 = 2130771972;
        public static final int ATTRIBUTE_8 = 2130771976;
        public static final int ATTRIBUTE_1 = 2130771969;
        public static final int ATTRIBUTE_3 = 2130771971;
        public static final int ATTRIBUTE_20 = 2130771988;
        public static final int ATTRIBUTE_27 = 2130771995;
        /**
         * Suffix 0 gives the base itself, 32513 * 65536. Following the same rule, suffix 29 would
         * give 2130771997, and no constant in this group holds that value.
         */
        public static final int ATTRIBUTE_0 = 2130771968;
        public static final int ATTRIBUTE_17 = 2130771985;
        public static final int ATTRIBUTE_12 = 2130771980;
        public static final int ATTRIBUTE_23 = 2130771991;
        public static final int ATTRIBUTE_9 = 2130771977;
        public static final int ATTRIBUTE_22 = 2130771990;
        /**
         * ATTRIBUTE_24 = 2130771968 + 24 = 2130771992. It is one of 29 values that fill the run
         * 2130771968 to 2130771996 with no gaps.
         */
        public static final int ATTRIBUTE_24 = 2130771992;

        /**
         * This private constructor is not called anywhere in R2. Attributes therefore serves only
         * as a holder of static fields and is never instantiated by this code.
         */
        private Attributes() {
        }
    }

    /**
     * Six constants, DRAWABLE_0 to DRAWABLE_5, sit on the base 2130837504, exactly 65536 above the
     * Attributes base. While every suffix stays below 65536, no Drawables value can equal an
     * Attributes value.
     */
    public static final class Drawables {
        /**
         * 2130837504 + 5 = 2130837509. Dividing by 65536 gives quotient 32514, one more than the
         * Attributes quotient, and remainder 5.
         */
        public static final int DRAWABLE_5 = 2130837509;
        public static final int DRAWABLE_2 = 2130837506;
        public static final int DRAWABLE_4 = 2130837508;
        public static final int DRAWABLE_1 = 2130837505;
        public static final int DRAWABLE_3 = 2130837507;
        /**
         * Suffix 0 is the base. 2130837504 − 2130771968 = 65536, the same step that separates
         * every pair of adjacent group bases up to Ids.
         */
        public static final int DRAWABLE_0 = 2130837504;

        /**
         * Private constructor with no callers in R2. Drawables is only a container for its six
         * constants.
         */
        private Drawables() {
        }
    }

    /**
     * Holds 314 constants numbered 0 to 313 with no gaps, so the values run from 2130903040 to
     * 2130903353 on the base 32515 * 65536. Source order does not follow numeric order: the first
     * declaration has suffix 45 and the last has suffix 24.
     */
    public static final class Layouts {
        /**
         * Worked example: 2130903040 + 45 = 2130903085, and 2130903085 mod 65536 = 45. The suffix
         * in the name and the remainder always agree under the base + suffix rule.
         */
        public static final int LAYOUT_45 = 2130903085;
        public static final int LAYOUT_189 = 2130903229;
        public static final int LAYOUT_14 = 2130903054;
        public static final int LAYOUT_283 = 2130903323;
        public static final int LAYOUT_86 = 2130903126;
        public static final int LAYOUT_295 = 2130903335;
        public static final int LAYOUT_278 = 2130903318;
        public static final int LAYOUT_291 = 2130903331;
        public static final int LAYOUT_298 = 2130903338;
        public static final int LAYOUT_191 = 2130903231;
        public static final int LAYOUT_170 = 2130903210;
        public static final int LAYOUT_18 = 2130903058;
        public static final int LAYOUT_237 = 2130903277;
        public static final int LAYOUT_168 = 2130903208;
        public static final int LAYOUT_262 = 2130903302;
        public static final int LAYOUT_267 = 2130903307;
        public static final int LAYOUT_10 = 2130903050;
        public static final int LAYOUT_83 = 2130903123;
        public static final int LAYOUT_235 = 2130903275;
        public static final int LAYOUT_139 = 2130903179;
        public static final int LAYOUT_179 = 2130903219;
        public static final int LAYOUT_205 = 2130903245;
        public static final int LAYOUT_80 = 2130903120;
        public static final int LAYOUT_47 = 2130903087;
        public static final int LAYOUT_106 = 2130903146;
        public static final int LAYOUT_193 = 2130903233;
        public static final int LAYOUT_124 = 2130903164;
        public static final int LAYOUT_166 = 2130903206;
        public static final int LAYOUT_225 = 2130903265;
        public static final int LAYOUT_90 = 2130903130;
        public static final int LAYOUT_66 = 2130903106;
        public static final int LAYOUT_254 = 2130903294;
        public static final int LAYOUT_64 = 2130903104;
        public static final int LAYOUT_157 = 2130903197;
        public static final int LAYOUT_119 = 2130903159;
        public static final int LAYOUT_88 = 2130903128;
        public static final int LAYOUT_115 = 2130903155;
        public static final int LAYOUT_251 = 2130903291;
        public static final int LAYOUT_268 = 2130903308;
        public static final int LAYOUT_280 = 2130903320;
        public static final int LAYOUT_261 = 2130903301;
        public static final int LAYOUT_270 = 2130903310;
        public static final int LAYOUT_85 = 2130903125;
        public static final int LAYOUT_299 = 2130903339;
        public static final int LAYOUT_81 = 2130903121;
        public static final int LAYOUT_226 = 2130903266;
        public static final int LAYOUT_82 = 2130903122;
        public static final int LAYOUT_247 = 2130903287;
        public static final int LAYOUT_25 = 2130903065;
        public static final int LAYOUT_161 = 2130903201;
        public static final int LAYOUT_175 = 2130903215;
        public static final int LAYOUT_167 = 2130903207;
        public static final int LAYOUT_264 = 2130903304;
        public static final int LAYOUT_78 = 2130903118;
        public static final int LAYOUT_63 = 2130903103;
        public static final int LAYOUT_75 = 2130903115;
        public static final int LAYOUT_135 = 2130903175;
        public static final int LAYOUT_121 = 2130903161;
        public static final int LAYOUT_296 = 2130903336;
        public static final int LAYOUT_69 = 2130903109;
        public static final int LAYOUT_259 = 2130903299;
        public static final int LAYOUT_5 = 2130903045;
        public static final int LAYOUT_52 = 2130903092;
        public static final int LAYOUT_257 = 2130903297;
        public static final int LAYOUT_301 = 2130903341;
        public static final int LAYOUT_55 = 2130903095;
        public static final int LAYOUT_57 = 2130903097;
        public static final int LAYOUT_131 = 2130903171;
        public static final int LAYOUT_266 = 2130903306;
        public static final int LAYOUT_128 = 2130903168;
        public static final int LAYOUT_185 = 2130903225;
        public static final int LAYOUT_188 = 2130903228;
        public static final int LAYOUT_110 = 2130903150;
        public static final int LAYOUT_230 = 2130903270;
        public static final int LAYOUT_220 = 2130903260;
        public static final int LAYOUT_130 = 2130903170;
        public static final int LAYOUT_31 = 2130903071;
        public static final int LAYOUT_253 = 2130903293;
        public static final int LAYOUT_11 = 2130903051;
        public static final int LAYOUT_245 = 2130903285;
        public static final int LAYOUT_104 = 2130903144;
        public static final int LAYOUT_73 = 2130903113;
        public static final int LAYOUT_286 = 2130903326;
        public static final int LAYOUT_126 = 2130903166;
        public static final int LAYOUT_43 = 2130903083;
        public static final int LAYOUT_108 = 2130903148;
        public static final int LAYOUT_281 = 2130903321;
        public static final int LAYOUT_133 = 2130903173;
        public static final int LAYOUT_224 = 2130903264;
        public static final int LAYOUT_165 = 2130903205;
        public static final int LAYOUT_61 = 2130903101;
        public static final int LAYOUT_186 = 2130903226;
        public static final int LAYOUT_177 = 2130903217;
        /**
         * LAYOUT_309 = 2130903040 + 309 = 2130903349, one of the few suffixes above 300 in the
         * group.
         */
        public static final int LAYOUT_309 = 2130903349;
        public static final int LAYOUT_99 = 2130903139;
        public static final int LAYOUT_65 = 2130903105;
        public static final int LAYOUT_146 = 2130903186;
        public static final int LAYOUT_155 = 2130903195;
        public static final int LAYOUT_219 = 2130903259;
        public static final int LAYOUT_70 = 2130903110;
        public static final int LAYOUT_28 = 2130903068;
        public static final int LAYOUT_284 = 2130903324;
        public static final int LAYOUT_13 = 2130903053;
        public static final int LAYOUT_15 = 2130903055;
        public static final int LAYOUT_105 = 2130903145;
        public static final int LAYOUT_248 = 2130903288;
        public static final int LAYOUT_92 = 2130903132;
        public static final int LAYOUT_26 = 2130903066;
        public static final int LAYOUT_102 = 2130903142;
        public static final int LAYOUT_311 = 2130903351;
        public static final int LAYOUT_265 = 2130903305;
        public static final int LAYOUT_300 = 2130903340;
        public static final int LAYOUT_233 = 2130903273;
        public static final int LAYOUT_243 = 2130903283;
        public static final int LAYOUT_100 = 2130903140;
        public static final int LAYOUT_201 = 2130903241;
        public static final int LAYOUT_7 = 2130903047;
        public static final int LAYOUT_242 = 2130903282;
        public static final int LAYOUT_36 = 2130903076;
        public static final int LAYOUT_196 = 2130903236;
        public static final int LAYOUT_210 = 2130903250;
        public static final int LAYOUT_310 = 2130903350;
        public static final int LAYOUT_53 = 2130903093;
        public static final int LAYOUT_249 = 2130903289;
        public static final int LAYOUT_206 = 2130903246;
        public static final int LAYOUT_194 = 2130903234;
        public static final int LAYOUT_84 = 2130903124;
        public static final int LAYOUT_215 = 2130903255;
        public static final int LAYOUT_51 = 2130903091;
        public static final int LAYOUT_263 = 2130903303;
        public static final int LAYOUT_290 = 2130903330;
        public static final int LAYOUT_305 = 2130903345;
        public static final int LAYOUT_2 = 2130903042;
        public static final int LAYOUT_6 = 2130903046;
        public static final int LAYOUT_274 = 2130903314;
        public static final int LAYOUT_56 = 2130903096;
        public static final int LAYOUT_95 = 2130903135;
        public static final int LAYOUT_152 = 2130903192;
        public static final int LAYOUT_176 = 2130903216;
        public static final int LAYOUT_159 = 2130903199;
        public static final int LAYOUT_156 = 2130903196;
        public static final int LAYOUT_308 = 2130903348;
        public static final int LAYOUT_306 = 2130903346;
        public static final int LAYOUT_16 = 2130903056;
        public static final int LAYOUT_204 = 2130903244;
        public static final int LAYOUT_164 = 2130903204;
        public static final int LAYOUT_223 = 2130903263;
        public static final int LAYOUT_151 = 2130903191;
        public static final int LAYOUT_236 = 2130903276;
        public static final int LAYOUT_123 = 2130903163;
        public static final int LAYOUT_260 = 2130903300;
        public static final int LAYOUT_252 = 2130903292;
        public static final int LAYOUT_217 = 2130903257;
        public static final int LAYOUT_255 = 2130903295;
        public static final int LAYOUT_21 = 2130903061;
        public static final int LAYOUT_232 = 2130903272;
        public static final int LAYOUT_19 = 2130903059;
        public static final int LAYOUT_198 = 2130903238;
        public static final int LAYOUT_202 = 2130903242;
        public static final int LAYOUT_46 = 2130903086;
        public static final int LAYOUT_158 = 2130903198;
        public static final int LAYOUT_68 = 2130903108;
        public static final int LAYOUT_160 = 2130903200;
        public static final int LAYOUT_33 = 2130903073;
        public static final int LAYOUT_4 = 2130903044;
        public static final int LAYOUT_182 = 2130903222;
        public static final int LAYOUT_125 = 2130903165;
        public static final int LAYOUT_294 = 2130903334;
        public static final int LAYOUT_44 = 2130903084;
        public static final int LAYOUT_109 = 2130903149;
        public static final int LAYOUT_303 = 2130903343;
        public static final int LAYOUT_234 = 2130903274;
        public static final int LAYOUT_114 = 2130903154;
        public static final int LAYOUT_116 = 2130903156;
        public static final int LAYOUT_222 = 2130903262;
        public static final int LAYOUT_112 = 2130903152;
        public static final int LAYOUT_216 = 2130903256;
        public static final int LAYOUT_40 = 2130903080;
        public static final int LAYOUT_192 = 2130903232;
        public static final int LAYOUT_163 = 2130903203;
        public static final int LAYOUT_8 = 2130903048;
        public static final int LAYOUT_30 = 2130903070;
        public static final int LAYOUT_138 = 2130903178;
        public static final int LAYOUT_1 = 2130903041;
        public static final int LAYOUT_137 = 2130903177;
        public static final int LAYOUT_208 = 2130903248;
        public static final int LAYOUT_250 = 2130903290;
        public static final int LAYOUT_169 = 2130903209;
        public static final int LAYOUT_134 = 2130903174;
        public static final int LAYOUT_76 = 2130903116;
        public static final int LAYOUT_3 = 2130903043;
        public static final int LAYOUT_77 = 2130903117;
        public static final int LAYOUT_154 = 2130903194;
        public static final int LAYOUT_239 = 2130903279;
        public static final int LAYOUT_101 = 2130903141;
        public static final int LAYOUT_41 = 2130903081;
        public static final int LAYOUT_97 = 2130903137;
        public static final int LAYOUT_118 = 2130903158;
        public static final int LAYOUT_307 = 2130903347;
        public static final int LAYOUT_285 = 2130903325;
        public static final int LAYOUT_93 = 2130903133;
        public static final int LAYOUT_241 = 2130903281;
        public static final int LAYOUT_48 = 2130903088;
        public static final int LAYOUT_209 = 2130903249;
        public static final int LAYOUT_122 = 2130903162;
        public static final int LAYOUT_282 = 2130903322;
        public static final int LAYOUT_145 = 2130903185;
        public static final int LAYOUT_172 = 2130903212;
        public static final int LAYOUT_171 = 2130903211;
        public static final int LAYOUT_178 = 2130903218;
        public static final int LAYOUT_258 = 2130903298;
        public static final int LAYOUT_67 = 2130903107;
        public static final int LAYOUT_132 = 2130903172;
        public static final int LAYOUT_98 = 2130903138;
        public static final int LAYOUT_203 = 2130903243;
        public static final int LAYOUT_59 = 2130903099;
        public static final int LAYOUT_20 = 2130903060;
        public static final int LAYOUT_293 = 2130903333;
        public static final int LAYOUT_42 = 2130903082;
        public static final int LAYOUT_153 = 2130903193;
        public static final int LAYOUT_256 = 2130903296;
        /**
         * This is the largest suffix: 2130903040 + 313 = 2130903353. The Menus base 2130968576
         * lies 65536 above the Layouts base, so 65536 − 314 = 65222 values remain unused between
         * the top of Layouts and Menus.
         */
        public static final int LAYOUT_313 = 2130903353;
        public static final int LAYOUT_143 = 2130903183;
        public static final int LAYOUT_289 = 2130903329;
        public static final int LAYOUT_27 = 2130903067;
        public static final int LAYOUT_275 = 2130903315;
        public static final int LAYOUT_214 = 2130903254;
        public static final int LAYOUT_199 = 2130903239;
        public static final int LAYOUT_200 = 2130903240;
        public static final int LAYOUT_246 = 2130903286;
        public static final int LAYOUT_103 = 2130903143;
        public static final int LAYOUT_228 = 2130903268;
        public static final int LAYOUT_244 = 2130903284;
        public static final int LAYOUT_58 = 2130903098;
        public static final int LAYOUT_127 = 2130903167;
        public static final int LAYOUT_213 = 2130903253;
        public static final int LAYOUT_190 = 2130903230;
        public static final int LAYOUT_227 = 2130903267;
        public static final int LAYOUT_107 = 2130903147;
        public static final int LAYOUT_304 = 2130903344;
        public static final int LAYOUT_272 = 2130903312;
        public static final int LAYOUT_150 = 2130903190;
        public static final int LAYOUT_72 = 2130903112;
        public static final int LAYOUT_271 = 2130903311;
        public static final int LAYOUT_187 = 2130903227;
        public static final int LAYOUT_49 = 2130903089;
        public static final int LAYOUT_74 = 2130903114;
        public static final int LAYOUT_240 = 2130903280;
        public static final int LAYOUT_173 = 2130903213;
        public static final int LAYOUT_79 = 2130903119;
        public static final int LAYOUT_142 = 2130903182;
        public static final int LAYOUT_269 = 2130903309;
        /**
         * Suffix 0 equals the base. Because there are no gaps, the count of constants, 314, equals
         * the highest suffix plus one.
         */
        public static final int LAYOUT_0 = 2130903040;
        public static final int LAYOUT_38 = 2130903078;
        public static final int LAYOUT_50 = 2130903090;
        public static final int LAYOUT_94 = 2130903134;
        public static final int LAYOUT_120 = 2130903160;
        public static final int LAYOUT_54 = 2130903094;
        public static final int LAYOUT_17 = 2130903057;
        public static final int LAYOUT_297 = 2130903337;
        public static final int LAYOUT_162 = 2130903202;
        public static final int LAYOUT_148 = 2130903188;
        public static final int LAYOUT_60 = 2130903100;
        public static final int LAYOUT_113 = 2130903153;
        public static final int LAYOUT_62 = 2130903102;
        public static final int LAYOUT_221 = 2130903261;
        public static final int LAYOUT_129 = 2130903169;
        public static final int LAYOUT_288 = 2130903328;
        public static final int LAYOUT_12 = 2130903052;
        public static final int LAYOUT_39 = 2130903079;
        public static final int LAYOUT_207 = 2130903247;
        public static final int LAYOUT_238 = 2130903278;
        public static final int LAYOUT_273 = 2130903313;
        public static final int LAYOUT_277 = 2130903317;
        public static final int LAYOUT_195 = 2130903235;
        public static final int LAYOUT_276 = 2130903316;
        public static final int LAYOUT_87 = 2130903127;
        public static final int LAYOUT_141 = 2130903181;
        public static final int LAYOUT_231 = 2130903271;
        public static final int LAYOUT_89 = 2130903129;
        public static final int LAYOUT_302 = 2130903342;
        public static final int LAYOUT_136 = 2130903176;
        public static final int LAYOUT_111 = 2130903151;
        public static final int LAYOUT_32 = 2130903072;
        public static final int LAYOUT_184 = 2130903224;
        public static final int LAYOUT_23 = 2130903063;
        public static final int LAYOUT_197 = 2130903237;
        public static final int LAYOUT_96 = 2130903136;
        public static final int LAYOUT_183 = 2130903223;
        public static final int LAYOUT_91 = 2130903131;
        public static final int LAYOUT_292 = 2130903332;
        public static final int LAYOUT_212 = 2130903252;
        public static final int LAYOUT_279 = 2130903319;
        public static final int LAYOUT_71 = 2130903111;
        public static final int LAYOUT_37 = 2130903077;
        public static final int LAYOUT_35 = 2130903075;
        public static final int LAYOUT_140 = 2130903180;
        public static final int LAYOUT_9 = 2130903049;
        public static final int LAYOUT_312 = 2130903352;
        public static final int LAYOUT_211 = 2130903251;
        public static final int LAYOUT_181 = 2130903221;
        public static final int LAYOUT_144 = 2130903184;
        public static final int LAYOUT_229 = 2130903269;
        public static final int LAYOUT_34 = 2130903074;
        public static final int LAYOUT_22 = 2130903062;
        public static final int LAYOUT_174 = 2130903214;
        public static final int LAYOUT_218 = 2130903258;
        public static final int LAYOUT_117 = 2130903157;
        public static final int LAYOUT_149 = 2130903189;
        public static final int LAYOUT_180 = 2130903220;
        public static final int LAYOUT_29 = 2130903069;
        public static final int LAYOUT_147 = 2130903187;
        public static final int LAYOUT_287 = 2130903327;
        public static final int LAYOUT_24 = 2130903064;

        /**
         * Private constructor with no callers. Layouts is reached only through its static fields.
         */
        private Layouts() {
        }
    }

    /**
     * Two constants sit on the base 2130968576, which is 32516 * 65536, one 65536 step above the
     * Layouts base.
     */
    public static final class Menus {
        /**
         * 2130968576 + 1 = 2130968577. The suffix is recovered as 2130968577 − 2130968576.
         */
        public static final int MENU_1 = 2130968577;
        public static final int MENU_0 = 2130968576;

        /**
         * Private constructor, not called in R2. Menus holds only its two static constants.
         */
        private Menus() {
        }
    }

    /**
     * Holds 122 constants, STRING_0 to STRING_121, on the base 2131034112 = 32517 * 65536. The
     * values therefore run from 2131034112 to 2131034233 with no gaps.
     */
    public static final class Strings {
        /**
         * Worked example: 2131034112 + 45 = 2131034157. Subtracting the base from any value in
         * this group gives back its suffix.
         */
        public static final int STRING_45 = 2131034157;
        public static final int STRING_14 = 2131034126;
        public static final int STRING_86 = 2131034198;
        public static final int STRING_18 = 2131034130;
        public static final int STRING_10 = 2131034122;
        public static final int STRING_83 = 2131034195;
        public static final int STRING_80 = 2131034192;
        public static final int STRING_47 = 2131034159;
        public static final int STRING_106 = 2131034218;
        public static final int STRING_90 = 2131034202;
        public static final int STRING_66 = 2131034178;
        public static final int STRING_64 = 2131034176;
        public static final int STRING_119 = 2131034231;
        public static final int STRING_88 = 2131034200;
        public static final int STRING_115 = 2131034227;
        public static final int STRING_85 = 2131034197;
        public static final int STRING_81 = 2131034193;
        public static final int STRING_82 = 2131034194;
        public static final int STRING_25 = 2131034137;
        public static final int STRING_78 = 2131034190;
        public static final int STRING_63 = 2131034175;
        public static final int STRING_75 = 2131034187;
        /**
         * This is the highest suffix: 2131034112 + 121 = 2131034233. It is still far below the
         * Dimens base 2131099648.
         */
        public static final int STRING_121 = 2131034233;
        public static final int STRING_69 = 2131034181;
        public static final int STRING_5 = 2131034117;
        public static final int STRING_52 = 2131034164;
        public static final int STRING_55 = 2131034167;
        public static final int STRING_57 = 2131034169;
        public static final int STRING_110 = 2131034222;
        public static final int STRING_31 = 2131034143;
        public static final int STRING_11 = 2131034123;
        public static final int STRING_104 = 2131034216;
        public static final int STRING_73 = 2131034185;
        public static final int STRING_43 = 2131034155;
        public static final int STRING_108 = 2131034220;
        public static final int STRING_61 = 2131034173;
        public static final int STRING_99 = 2131034211;
        public static final int STRING_65 = 2131034177;
        public static final int STRING_70 = 2131034182;
        public static final int STRING_28 = 2131034140;
        public static final int STRING_13 = 2131034125;
        public static final int STRING_15 = 2131034127;
        public static final int STRING_105 = 2131034217;
        public static final int STRING_92 = 2131034204;
        public static final int STRING_26 = 2131034138;
        public static final int STRING_102 = 2131034214;
        public static final int STRING_100 = 2131034212;
        public static final int STRING_7 = 2131034119;
        public static final int STRING_36 = 2131034148;
        public static final int STRING_53 = 2131034165;
        public static final int STRING_84 = 2131034196;
        public static final int STRING_51 = 2131034163;
        public static final int STRING_2 = 2131034114;
        public static final int STRING_6 = 2131034118;
        public static final int STRING_56 = 2131034168;
        public static final int STRING_95 = 2131034207;
        public static final int STRING_16 = 2131034128;
        public static final int STRING_21 = 2131034133;
        public static final int STRING_19 = 2131034131;
        public static final int STRING_46 = 2131034158;
        public static final int STRING_68 = 2131034180;
        public static final int STRING_33 = 2131034145;
        public static final int STRING_4 = 2131034116;
        public static final int STRING_44 = 2131034156;
        public static final int STRING_109 = 2131034221;
        public static final int STRING_114 = 2131034226;
        public static final int STRING_116 = 2131034228;
        public static final int STRING_112 = 2131034224;
        public static final int STRING_40 = 2131034152;
        public static final int STRING_8 = 2131034120;
        public static final int STRING_30 = 2131034142;
        public static final int STRING_1 = 2131034113;
        public static final int STRING_76 = 2131034188;
        public static final int STRING_3 = 2131034115;
        public static final int STRING_77 = 2131034189;
        public static final int STRING_101 = 2131034213;
        public static final int STRING_41 = 2131034153;
        public static final int STRING_97 = 2131034209;
        public static final int STRING_118 = 2131034230;
        public static final int STRING_93 = 2131034205;
        public static final int STRING_48 = 2131034160;
        public static final int STRING_67 = 2131034179;
        public static final int STRING_98 = 2131034210;
        public static final int STRING_59 = 2131034171;
        public static final int STRING_20 = 2131034132;
        public static final int STRING_42 = 2131034154;
        public static final int STRING_27 = 2131034139;
        public static final int STRING_103 = 2131034215;
        public static final int STRING_58 = 2131034170;
        public static final int STRING_107 = 2131034219;
        public static final int STRING_72 = 2131034184;
        public static final int STRING_49 = 2131034161;
        public static final int STRING_74 = 2131034186;
        public static final int STRING_79 = 2131034191;
        /**
         * Suffix 0 is the base itself. It sits 65536 above the Menus base and 131072 above the
         * Layouts base.
         */
        public static final int STRING_0 = 2131034112;
        public static final int STRING_38 = 2131034150;
        public static final int STRING_50 = 2131034162;
        public static final int STRING_94 = 2131034206;
        public static final int STRING_120 = 2131034232;
        public static final int STRING_54 = 2131034166;
        public static final int STRING_17 = 2131034129;
        public static final int STRING_60 = 2131034172;
        public static final int STRING_113 = 2131034225;
        public static final int STRING_62 = 2131034174;
        public static final int STRING_12 = 2131034124;
        public static final int STRING_39 = 2131034151;
        public static final int STRING_87 = 2131034199;
        public static final int STRING_89 = 2131034201;
        public static final int STRING_111 = 2131034223;
        public static final int STRING_32 = 2131034144;
        public static final int STRING_23 = 2131034135;
        public static final int STRING_96 = 2131034208;
        public static final int STRING_91 = 2131034203;
        public static final int STRING_71 = 2131034183;
        public static final int STRING_37 = 2131034149;
        public static final int STRING_35 = 2131034147;
        public static final int STRING_9 = 2131034121;
        public static final int STRING_34 = 2131034146;
        public static final int STRING_22 = 2131034134;
        public static final int STRING_117 = 2131034229;
        public static final int STRING_29 = 2131034141;
        public static final int STRING_24 = 2131034136;

        /**
         * Private constructor with no callers. Strings is a static-only holder.
         */
        private Strings() {
        }
    }

    /**
     * This is the largest group: 565 constants, DIMEN_0 to DIMEN_564, on the base 2131099648 =
     * 32518 * 65536, covering 2131099648 to 2131100212. Even here the top suffix uses under 1% of
     * the 65536 values available before the Colors base.
     */
    public static final class Dimens {
        /**
         * 2131099648 + 45 = 2131099693. LAYOUT_45 and STRING_45 share the suffix, but their values
         * differ from this one by whole multiples of 65536. For example, 2131099693 − 2130903085 =
         * 196608 = 3 * 65536.
         */
        public static final int DIMEN_45 = 2131099693;
        public static final int DIMEN_189 = 2131099837;
        public static final int DIMEN_556 = 2131100204;
        public static final int DIMEN_14 = 2131099662;
        public static final int DIMEN_283 = 2131099931;
        public static final int DIMEN_86 = 2131099734;
        public static final int DIMEN_483 = 2131100131;
        public static final int DIMEN_295 = 2131099943;
        public static final int DIMEN_278 = 2131099926;
        public static final int DIMEN_408 = 2131100056;
        public static final int DIMEN_464 = 2131100112;
        public static final int DIMEN_532 = 2131100180;
        public static final int DIMEN_291 = 2131099939;
        public static final int DIMEN_298 = 2131099946;
        public static final int DIMEN_436 = 2131100084;
        public static final int DIMEN_191 = 2131099839;
        public static final int DIMEN_493 = 2131100141;
        public static final int DIMEN_487 = 2131100135;
        public static final int DIMEN_170 = 2131099818;
        public static final int DIMEN_18 = 2131099666;
        public static final int DIMEN_237 = 2131099885;
        public static final int DIMEN_168 = 2131099816;
        public static final int DIMEN_262 = 2131099910;
        public static final int DIMEN_545 = 2131100193;
        public static final int DIMEN_267 = 2131099915;
        public static final int DIMEN_562 = 2131100210;
        public static final int DIMEN_347 = 2131099995;
        public static final int DIMEN_526 = 2131100174;
        public static final int DIMEN_10 = 2131099658;
        public static final int DIMEN_433 = 2131100081;
        public static final int DIMEN_420 = 2131100068;
        public static final int DIMEN_371 = 2131100019;
        public static final int DIMEN_550 = 2131100198;
        public static final int DIMEN_83 = 2131099731;
        public static final int DIMEN_235 = 2131099883;
        public static final int DIMEN_139 = 2131099787;
        public static final int DIMEN_377 = 2131100025;
        public static final int DIMEN_549 = 2131100197;
        public static final int DIMEN_179 = 2131099827;
        public static final int DIMEN_205 = 2131099853;
        public static final int DIMEN_80 = 2131099728;
        public static final int DIMEN_47 = 2131099695;
        public static final int DIMEN_106 = 2131099754;
        public static final int DIMEN_430 = 2131100078;
        public static final int DIMEN_389 = 2131100037;
        public static final int DIMEN_193 = 2131099841;
        public static final int DIMEN_471 = 2131100119;
        public static final int DIMEN_423 = 2131100071;
        public static final int DIMEN_124 = 2131099772;
        public static final int DIMEN_166 = 2131099814;
        public static final int DIMEN_225 = 2131099873;
        public static final int DIMEN_90 = 2131099738;
        public static final int DIMEN_494 = 2131100142;
        public static final int DIMEN_66 = 2131099714;
        public static final int DIMEN_450 = 2131100098;
        public static final int DIMEN_254 = 2131099902;
        public static final int DIMEN_64 = 2131099712;
        public static final int DIMEN_157 = 2131099805;
        public static final int DIMEN_119 = 2131099767;
        public static final int DIMEN_336 = 2131099984;
        public static final int DIMEN_88 = 2131099736;
        public static final int DIMEN_115 = 2131099763;
        public static final int DIMEN_251 = 2131099899;
        public static final int DIMEN_268 = 2131099916;
        public static final int DIMEN_513 = 2131100161;
        public static final int DIMEN_280 = 2131099928;
        public static final int DIMEN_261 = 2131099909;
        public static final int DIMEN_270 = 2131099918;
        public static final int DIMEN_85 = 2131099733;
        public static final int DIMEN_299 = 2131099947;
        public static final int DIMEN_422 = 2131100070;
        public static final int DIMEN_499 = 2131100147;
        public static final int DIMEN_561 = 2131100209;
        public static final int DIMEN_421 = 2131100069;
        public static final int DIMEN_81 = 2131099729;
        public static final int DIMEN_226 = 2131099874;
        public static final int DIMEN_367 = 2131100015;
        public static final int DIMEN_82 = 2131099730;
        public static final int DIMEN_247 = 2131099895;
        public static final int DIMEN_476 = 2131100124;
        public static final int DIMEN_25 = 2131099673;
        public static final int DIMEN_161 = 2131099809;
        public static final int DIMEN_539 = 2131100187;
        public static final int DIMEN_175 = 2131099823;
        public static final int DIMEN_537 = 2131100185;
        public static final int DIMEN_411 = 2131100059;
        public static final int DIMEN_533 = 2131100181;
        public static final int DIMEN_341 = 2131099989;
        public static final int DIMEN_443 = 2131100091;
        public static final int DIMEN_485 = 2131100133;
        public static final int DIMEN_167 = 2131099815;
        public static final int DIMEN_529 = 2131100177;
        public static final int DIMEN_264 = 2131099912;
        public static final int DIMEN_524 = 2131100172;
        public static final int DIMEN_78 = 2131099726;
        public static final int DIMEN_325 = 2131099973;
        public static final int DIMEN_63 = 2131099711;
        public static final int DIMEN_75 = 2131099723;
        public static final int DIMEN_438 = 2131100086;
        public static final int DIMEN_135 = 2131099783;
        public static final int DIMEN_121 = 2131099769;
        public static final int DIMEN_296 = 2131099944;
        public static final int DIMEN_69 = 2131099717;
        public static final int DIMEN_317 = 2131099965;
        public static final int DIMEN_543 = 2131100191;
        public static final int DIMEN_427 = 2131100075;
        public static final int DIMEN_259 = 2131099907;
        public static final int DIMEN_5 = 2131099653;
        public static final int DIMEN_521 = 2131100169;
        public static final int DIMEN_413 = 2131100061;
        public static final int DIMEN_52 = 2131099700;
        public static final int DIMEN_387 = 2131100035;
        public static final int DIMEN_497 = 2131100145;
        public static final int DIMEN_257 = 2131099905;
        public static final int DIMEN_301 = 2131099949;
        public static final int DIMEN_55 = 2131099703;
        public static final int DIMEN_477 = 2131100125;
        public static final int DIMEN_391 = 2131100039;
        public static final int DIMEN_379 = 2131100027;
        public static final int DIMEN_57 = 2131099705;
        public static final int DIMEN_463 = 2131100111;
        public static final int DIMEN_131 = 2131099779;
        public static final int DIMEN_357 = 2131100005;
        public static final int DIMEN_266 = 2131099914;
        public static final int DIMEN_128 = 2131099776;
        public static final int DIMEN_185 = 2131099833;
        public static final int DIMEN_188 = 2131099836;
        public static final int DIMEN_110 = 2131099758;
        public static final int DIMEN_365 = 2131100013;
        public static final int DIMEN_230 = 2131099878;
        public static final int DIMEN_220 = 2131099868;
        public static final int DIMEN_130 = 2131099778;
        public static final int DIMEN_31 = 2131099679;
        public static final int DIMEN_253 = 2131099901;
        public static final int DIMEN_11 = 2131099659;
        public static final int DIMEN_245 = 2131099893;
        public static final int DIMEN_104 = 2131099752;
        public static final int DIMEN_388 = 2131100036;
        public static final int DIMEN_416 = 2131100064;
        public static final int DIMEN_351 = 2131099999;
        public static final int DIMEN_73 = 2131099721;
        public static final int DIMEN_358 = 2131100006;
        public static final int DIMEN_510 = 2131100158;
        public static final int DIMEN_520 = 2131100168;
        public static final int DIMEN_364 = 2131100012;
        public static final int DIMEN_286 = 2131099934;
        public static final int DIMEN_342 = 2131099990;
        public static final int DIMEN_126 = 2131099774;
        public static final int DIMEN_43 = 2131099691;
        public static final int DIMEN_451 = 2131100099;
        public static final int DIMEN_548 = 2131100196;
        public static final int DIMEN_517 = 2131100165;
        public static final int DIMEN_536 = 2131100184;
        public static final int DIMEN_108 = 2131099756;
        public static final int DIMEN_281 = 2131099929;
        public static final int DIMEN_409 = 2131100057;
        public static final int DIMEN_133 = 2131099781;
        public static final int DIMEN_224 = 2131099872;
        public static final int DIMEN_165 = 2131099813;
        public static final int DIMEN_61 = 2131099709;
        public static final int DIMEN_385 = 2131100033;
        public static final int DIMEN_415 = 2131100063;
        public static final int DIMEN_186 = 2131099834;
        public static final int DIMEN_512 = 2131100160;
        public static final int DIMEN_528 = 2131100176;
        public static final int DIMEN_177 = 2131099825;
        public static final int DIMEN_469 = 2131100117;
        public static final int DIMEN_369 = 2131100017;
        public static final int DIMEN_309 = 2131099957;
        public static final int DIMEN_99 = 2131099747;
        public static final int DIMEN_452 = 2131100100;
        public static final int DIMEN_65 = 2131099713;
        public static final int DIMEN_428 = 2131100076;
        public static final int DIMEN_146 = 2131099794;
        public static final int DIMEN_429 = 2131100077;
        public static final int DIMEN_375 = 2131100023;
        public static final int DIMEN_542 = 2131100190;
        public static final int DIMEN_531 = 2131100179;
        public static final int DIMEN_155 = 2131099803;
        public static final int DIMEN_219 = 2131099867;
        public static final int DIMEN_449 = 2131100097;
        public static final int DIMEN_70 = 2131099718;
        public static final int DIMEN_28 = 2131099676;
        public static final int DIMEN_284 = 2131099932;
        public static final int DIMEN_13 = 2131099661;
        public static final int DIMEN_15 = 2131099663;
        public static final int DIMEN_105 = 2131099753;
        public static final int DIMEN_384 = 2131100032;
        public static final int DIMEN_248 = 2131099896;
        public static final int DIMEN_366 = 2131100014;
        public static final int DIMEN_92 = 2131099740;
        public static final int DIMEN_26 = 2131099674;
        public static final int DIMEN_102 = 2131099750;
        public static final int DIMEN_457 = 2131100105;
        public static final int DIMEN_441 = 2131100089;
        public static final int DIMEN_453 = 2131100101;
        public static final int DIMEN_311 = 2131099959;
        public static final int DIMEN_265 = 2131099913;
        public static final int DIMEN_300 = 2131099948;
        public static final int DIMEN_233 = 2131099881;
        public static final int DIMEN_243 = 2131099891;
        public static final int DIMEN_100 = 2131099748;
        public static final int DIMEN_201 = 2131099849;
        public static final int DIMEN_314 = 2131099962;
        public static final int DIMEN_397 = 2131100045;
        public static final int DIMEN_508 = 2131100156;
        public static final int DIMEN_350 = 2131099998;
        public static final int DIMEN_376 = 2131100024;
        public static final int DIMEN_514 = 2131100162;
        public static final int DIMEN_7 = 2131099655;
        public static final int DIMEN_370 = 2131100018;
        public static final int DIMEN_242 = 2131099890;
        public static final int DIMEN_36 = 2131099684;
        public static final int DIMEN_419 = 2131100067;
        public static final int DIMEN_322 = 2131099970;
        public static final int DIMEN_196 = 2131099844;
        public static final int DIMEN_210 = 2131099858;
        public static final int DIMEN_310 = 2131099958;
        public static final int DIMEN_382 = 2131100030;
        public static final int DIMEN_53 = 2131099701;
        public static final int DIMEN_327 = 2131099975;
        public static final int DIMEN_481 = 2131100129;
        public static final int DIMEN_534 = 2131100182;
        public static final int DIMEN_540 = 2131100188;
        public static final int DIMEN_547 = 2131100195;
        public static final int DIMEN_249 = 2131099897;
        public static final int DIMEN_489 = 2131100137;
        public static final int DIMEN_206 = 2131099854;
        public static final int DIMEN_194 = 2131099842;
        public static final int DIMEN_518 = 2131100166;
        public static final int DIMEN_84 = 2131099732;
        public static final int DIMEN_466 = 2131100114;
        public static final int DIMEN_332 = 2131099980;
        public static final int DIMEN_215 = 2131099863;
        public static final int DIMEN_51 = 2131099699;
        public static final int DIMEN_263 = 2131099911;
        public static final int DIMEN_290 = 2131099938;
        public static final int DIMEN_403 = 2131100051;
        public static final int DIMEN_305 = 2131099953;
        public static final int DIMEN_2 = 2131099650;
        public static final int DIMEN_6 = 2131099654;
        public static final int DIMEN_274 = 2131099922;
        public static final int DIMEN_56 = 2131099704;
        public static final int DIMEN_394 = 2131100042;
        public static final int DIMEN_333 = 2131099981;
        public static final int DIMEN_372 = 2131100020;
        public static final int DIMEN_95 = 2131099743;
        public static final int DIMEN_152 = 2131099800;
        public static final int DIMEN_176 = 2131099824;
        public static final int DIMEN_159 = 2131099807;
        public static final int DIMEN_156 = 2131099804;
        public static final int DIMEN_308 = 2131099956;
        public static final int DIMEN_399 = 2131100047;
        public static final int DIMEN_306 = 2131099954;
        public static final int DIMEN_16 = 2131099664;
        public static final int DIMEN_454 = 2131100102;
        public static final int DIMEN_204 = 2131099852;
        public static final int DIMEN_352 = 2131100000;
        public static final int DIMEN_164 = 2131099812;
        public static final int DIMEN_502 = 2131100150;
        public static final int DIMEN_554 = 2131100202;
        public static final int DIMEN_496 = 2131100144;
        public static final int DIMEN_223 = 2131099871;
        public static final int DIMEN_151 = 2131099799;
        public static final int DIMEN_507 = 2131100155;
        public static final int DIMEN_356 = 2131100004;
        public static final int DIMEN_236 = 2131099884;
        public static final int DIMEN_123 = 2131099771;
        public static final int DIMEN_381 = 2131100029;
        public static final int DIMEN_437 = 2131100085;
        public static final int DIMEN_260 = 2131099908;
        public static final int DIMEN_252 = 2131099900;
        public static final int DIMEN_217 = 2131099865;
        public static final int DIMEN_555 = 2131100203;
        public static final int DIMEN_255 = 2131099903;
        public static final int DIMEN_359 = 2131100007;
        public static final int DIMEN_21 = 2131099669;
        public static final int DIMEN_232 = 2131099880;
        public static final int DIMEN_19 = 2131099667;
        public static final int DIMEN_198 = 2131099846;
        public static final int DIMEN_504 = 2131100152;
        public static final int DIMEN_511 = 2131100159;
        public static final int DIMEN_202 = 2131099850;
        public static final int DIMEN_456 = 2131100104;
        public static final int DIMEN_546 = 2131100194;
        public static final int DIMEN_348 = 2131099996;
        public static final int DIMEN_491 = 2131100139;
        public static final int DIMEN_455 = 2131100103;
        public static final int DIMEN_559 = 2131100207;
        public static final int DIMEN_46 = 2131099694;
        public static final int DIMEN_482 = 2131100130;
        public static final int DIMEN_158 = 2131099806;
        public static final int DIMEN_484 = 2131100132;
        public static final int DIMEN_475 = 2131100123;
        public static final int DIMEN_68 = 2131099716;
        public static final int DIMEN_160 = 2131099808;
        public static final int DIMEN_33 = 2131099681;
        public static final int DIMEN_4 = 2131099652;
        public static final int DIMEN_321 = 2131099969;
        public static final int DIMEN_553 = 2131100201;
        public static final int DIMEN_344 = 2131099992;
        public static final int DIMEN_182 = 2131099830;
        public static final int DIMEN_417 = 2131100065;
        public static final int DIMEN_125 = 2131099773;
        public static final int DIMEN_294 = 2131099942;
        public static final int DIMEN_431 = 2131100079;
        public static final int DIMEN_467 = 2131100115;
        public static final int DIMEN_44 = 2131099692;
        public static final int DIMEN_368 = 2131100016;
        public static final int DIMEN_109 = 2131099757;
        public static final int DIMEN_303 = 2131099951;
        public static final int DIMEN_234 = 2131099882;
        public static final int DIMEN_114 = 2131099762;
        public static final int DIMEN_462 = 2131100110;
        public static final int DIMEN_116 = 2131099764;
        public static final int DIMEN_222 = 2131099870;
        public static final int DIMEN_361 = 2131100009;
        public static final int DIMEN_404 = 2131100052;
        public static final int DIMEN_112 = 2131099760;
        public static final int DIMEN_405 = 2131100053;
        public static final int DIMEN_216 = 2131099864;
        public static final int DIMEN_40 = 2131099688;
        public static final int DIMEN_349 = 2131099997;
        public static final int DIMEN_192 = 2131099840;
        public static final int DIMEN_163 = 2131099811;
        public static final int DIMEN_8 = 2131099656;
        public static final int DIMEN_30 = 2131099678;
        public static final int DIMEN_362 = 2131100010;
        public static final int DIMEN_138 = 2131099786;
        public static final int DIMEN_1 = 2131099649;
        public static final int DIMEN_137 = 2131099785;
        public static final int DIMEN_345 = 2131099993;
        public static final int DIMEN_400 = 2131100048;
        public static final int DIMEN_490 = 2131100138;
        public static final int DIMEN_208 = 2131099856;
        public static final int DIMEN_250 = 2131099898;
        public static final int DIMEN_386 = 2131100034;
        public static final int DIMEN_169 = 2131099817;
        public static final int DIMEN_134 = 2131099782;
        public static final int DIMEN_76 = 2131099724;
        public static final int DIMEN_530 = 2131100178;
        public static final int DIMEN_319 = 2131099967;
        public static final int DIMEN_3 = 2131099651;
        public static final int DIMEN_461 = 2131100109;
        public static final int DIMEN_473 = 2131100121;
        public static final int DIMEN_77 = 2131099725;
        public static final int DIMEN_425 = 2131100073;
        public static final int DIMEN_154 = 2131099802;
        public static final int DIMEN_239 = 2131099887;
        public static final int DIMEN_101 = 2131099749;
        public static final int DIMEN_41 = 2131099689;
        public static final int DIMEN_97 = 2131099745;
        public static final int DIMEN_445 = 2131100093;
        public static final int DIMEN_118 = 2131099766;
        public static final int DIMEN_307 = 2131099955;
        public static final int DIMEN_395 = 2131100043;
        public static final int DIMEN_285 = 2131099933;
        public static final int DIMEN_523 = 2131100171;
        public static final int DIMEN_93 = 2131099741;
        public static final int DIMEN_393 = 2131100041;
        public static final int DIMEN_522 = 2131100170;
        public static final int DIMEN_326 = 2131099974;
        public static final int DIMEN_241 = 2131099889;
        public static final int DIMEN_48 = 2131099696;
        public static final int DIMEN_209 = 2131099857;
        public static final int DIMEN_122 = 2131099770;
        public static final int DIMEN_282 = 2131099930;
        public static final int DIMEN_145 = 2131099793;
        public static final int DIMEN_525 = 2131100173;
        public static final int DIMEN_442 = 2131100090;
        public static final int DIMEN_353 = 2131100001;
        public static final int DIMEN_515 = 2131100163;
        public static final int DIMEN_172 = 2131099820;
        public static final int DIMEN_171 = 2131099819;
        public static final int DIMEN_498 = 2131100146;
        public static final int DIMEN_447 = 2131100095;
        public static final int DIMEN_178 = 2131099826;
        public static final int DIMEN_258 = 2131099906;
        public static final int DIMEN_67 = 2131099715;
        public static final int DIMEN_132 = 2131099780;
        public static final int DIMEN_98 = 2131099746;
        public static final int DIMEN_203 = 2131099851;
        public static final int DIMEN_544 = 2131100192;
        public static final int DIMEN_59 = 2131099707;
        public static final int DIMEN_20 = 2131099668;
        public static final int DIMEN_323 = 2131099971;
        public static final int DIMEN_293 = 2131099941;
        public static final int DIMEN_42 = 2131099690;
        public static final int DIMEN_439 = 2131100087;
        public static final int DIMEN_432 = 2131100080;
        public static final int DIMEN_153 = 2131099801;
        public static final int DIMEN_426 = 2131100074;
        public static final int DIMEN_378 = 2131100026;
        public static final int DIMEN_500 = 2131100148;
        public static final int DIMEN_256 = 2131099904;
        public static final int DIMEN_313 = 2131099961;
        public static final int DIMEN_143 = 2131099791;
        public static final int DIMEN_535 = 2131100183;
        /**
         * This is the top of the group: 2131099648 + 564 = 2131100212, the largest suffix in all
         * of R2.
         */
        public static final int DIMEN_564 = 2131100212;
        public static final int DIMEN_480 = 2131100128;
        public static final int DIMEN_289 = 2131099937;
        public static final int DIMEN_27 = 2131099675;
        public static final int DIMEN_275 = 2131099923;
        public static final int DIMEN_214 = 2131099862;
        public static final int DIMEN_199 = 2131099847;
        public static final int DIMEN_200 = 2131099848;
        public static final int DIMEN_557 = 2131100205;
        public static final int DIMEN_246 = 2131099894;
        public static final int DIMEN_343 = 2131099991;
        public static final int DIMEN_103 = 2131099751;
        public static final int DIMEN_551 = 2131100199;
        public static final int DIMEN_228 = 2131099876;
        public static final int DIMEN_244 = 2131099892;
        public static final int DIMEN_58 = 2131099706;
        public static final int DIMEN_127 = 2131099775;
        public static final int DIMEN_355 = 2131100003;
        public static final int DIMEN_468 = 2131100116;
        public static final int DIMEN_328 = 2131099976;
        public static final int DIMEN_410 = 2131100058;
        public static final int DIMEN_213 = 2131099861;
        public static final int DIMEN_190 = 2131099838;
        public static final int DIMEN_227 = 2131099875;
        public static final int DIMEN_107 = 2131099755;
        public static final int DIMEN_465 = 2131100113;
        public static final int DIMEN_459 = 2131100107;
        public static final int DIMEN_304 = 2131099952;
        public static final int DIMEN_401 = 2131100049;
        public static final int DIMEN_272 = 2131099920;
        public static final int DIMEN_150 = 2131099798;
        public static final int DIMEN_72 = 2131099720;
        public static final int DIMEN_271 = 2131099919;
        public static final int DIMEN_527 = 2131100175;
        public static final int DIMEN_448 = 2131100096;
        public static final int DIMEN_383 = 2131100031;
        public static final int DIMEN_414 = 2131100062;
        public static final int DIMEN_187 = 2131099835;
        public static final int DIMEN_338 = 2131099986;
        public static final int DIMEN_49 = 2131099697;
        public static final int DIMEN_424 = 2131100072;
        public static final int DIMEN_495 = 2131100143;
        public static final int DIMEN_503 = 2131100151;
        public static final int DIMEN_74 = 2131099722;
        public static final int DIMEN_240 = 2131099888;
        public static final int DIMEN_173 = 2131099821;
        public static final int DIMEN_79 = 2131099727;
        public static final int DIMEN_516 = 2131100164;
        public static final int DIMEN_142 = 2131099790;
        public static final int DIMEN_269 = 2131099917;
        /**
         * Suffix 0 equals the base, 32518 * 65536.
         */
        public static final int DIMEN_0 = 2131099648;
        public static final int DIMEN_398 = 2131100046;
        public static final int DIMEN_558 = 2131100206;
        public static final int DIMEN_324 = 2131099972;
        public static final int DIMEN_406 = 2131100054;
        public static final int DIMEN_38 = 2131099686;
        public static final int DIMEN_50 = 2131099698;
        public static final int DIMEN_94 = 2131099742;
        public static final int DIMEN_120 = 2131099768;
        public static final int DIMEN_54 = 2131099702;
        public static final int DIMEN_17 = 2131099665;
        public static final int DIMEN_444 = 2131100092;
        public static final int DIMEN_541 = 2131100189;
        public static final int DIMEN_538 = 2131100186;
        public static final int DIMEN_297 = 2131099945;
        public static final int DIMEN_392 = 2131100040;
        public static final int DIMEN_390 = 2131100038;
        public static final int DIMEN_460 = 2131100108;
        public static final int DIMEN_162 = 2131099810;
        public static final int DIMEN_148 = 2131099796;
        public static final int DIMEN_60 = 2131099708;
        public static final int DIMEN_113 = 2131099761;
        public static final int DIMEN_62 = 2131099710;
        public static final int DIMEN_221 = 2131099869;
        public static final int DIMEN_363 = 2131100011;
        public static final int DIMEN_129 = 2131099777;
        public static final int DIMEN_316 = 2131099964;
        public static final int DIMEN_288 = 2131099936;
        public static final int DIMEN_12 = 2131099660;
        public static final int DIMEN_39 = 2131099687;
        public static final int DIMEN_360 = 2131100008;
        public static final int DIMEN_331 = 2131099979;
        public static final int DIMEN_207 = 2131099855;
        public static final int DIMEN_238 = 2131099886;
        public static final int DIMEN_479 = 2131100127;
        public static final int DIMEN_273 = 2131099921;
        public static final int DIMEN_329 = 2131099977;
        public static final int DIMEN_277 = 2131099925;
        public static final int DIMEN_195 = 2131099843;
        public static final int DIMEN_339 = 2131099987;
        public static final int DIMEN_337 = 2131099985;
        public static final int DIMEN_276 = 2131099924;
        public static final int DIMEN_458 = 2131100106;
        public static final int DIMEN_87 = 2131099735;
        public static final int DIMEN_141 = 2131099789;
        public static final int DIMEN_231 = 2131099879;
        public static final int DIMEN_478 = 2131100126;
        public static final int DIMEN_505 = 2131100153;
        public static final int DIMEN_89 = 2131099737;
        public static final int DIMEN_302 = 2131099950;
        public static final int DIMEN_136 = 2131099784;
        public static final int DIMEN_111 = 2131099759;
        public static final int DIMEN_340 = 2131099988;
        public static final int DIMEN_318 = 2131099966;
        public static final int DIMEN_32 = 2131099680;
        public static final int DIMEN_488 = 2131100136;
        public static final int DIMEN_402 = 2131100050;
        public static final int DIMEN_184 = 2131099832;
        public static final int DIMEN_330 = 2131099978;
        public static final int DIMEN_23 = 2131099671;
        public static final int DIMEN_501 = 2131100149;
        public static final int DIMEN_472 = 2131100120;
        public static final int DIMEN_197 = 2131099845;
        public static final int DIMEN_96 = 2131099744;
        public static final int DIMEN_183 = 2131099831;
        public static final int DIMEN_519 = 2131100167;
        public static final int DIMEN_346 = 2131099994;
        public static final int DIMEN_91 = 2131099739;
        public static final int DIMEN_320 = 2131099968;
        public static final int DIMEN_292 = 2131099940;
        public static final int DIMEN_374 = 2131100022;
        public static final int DIMEN_354 = 2131100002;
        public static final int DIMEN_440 = 2131100088;
        public static final int DIMEN_212 = 2131099860;
        public static final int DIMEN_418 = 2131100066;
        public static final int DIMEN_279 = 2131099927;
        public static final int DIMEN_560 = 2131100208;
        public static final int DIMEN_412 = 2131100060;
        public static final int DIMEN_563 = 2131100211;
        public static final int DIMEN_71 = 2131099719;
        public static final int DIMEN_37 = 2131099685;
        public static final int DIMEN_446 = 2131100094;
        public static final int DIMEN_334 = 2131099982;
        public static final int DIMEN_35 = 2131099683;
        public static final int DIMEN_140 = 2131099788;
        public static final int DIMEN_9 = 2131099657;
        public static final int DIMEN_312 = 2131099960;
        public static final int DIMEN_211 = 2131099859;
        public static final int DIMEN_181 = 2131099829;
        public static final int DIMEN_552 = 2131100200;
        public static final int DIMEN_144 = 2131099792;
        public static final int DIMEN_229 = 2131099877;
        public static final int DIMEN_34 = 2131099682;
        public static final int DIMEN_492 = 2131100140;
        public static final int DIMEN_22 = 2131099670;
        public static final int DIMEN_509 = 2131100157;
        public static final int DIMEN_373 = 2131100021;
        public static final int DIMEN_434 = 2131100082;
        public static final int DIMEN_486 = 2131100134;
        public static final int DIMEN_335 = 2131099983;
        public static final int DIMEN_407 = 2131100055;
        public static final int DIMEN_174 = 2131099822;
        public static final int DIMEN_218 = 2131099866;
        public static final int DIMEN_470 = 2131100118;
        public static final int DIMEN_315 = 2131099963;
        public static final int DIMEN_435 = 2131100083;
        public static final int DIMEN_506 = 2131100154;
        public static final int DIMEN_396 = 2131100044;
        public static final int DIMEN_117 = 2131099765;
        public static final int DIMEN_149 = 2131099797;
        public static final int DIMEN_180 = 2131099828;
        public static final int DIMEN_29 = 2131099677;
        public static final int DIMEN_380 = 2131100028;
        public static final int DIMEN_147 = 2131099795;
        public static final int DIMEN_287 = 2131099935;
        public static final int DIMEN_474 = 2131100122;
        public static final int DIMEN_24 = 2131099672;

        /**
         * Private constructor with no callers. Dimens holds static fields only.
         */
        private Dimens() {
        }
    }

    /**
     * Holds 145 constants, COLOR_0 to COLOR_144, on the base 2131165184 = 32519 * 65536. The
     * values run from 2131165184 to 2131165328.
     */
    public static final class Colors {
        /**
         * Worked example: 2131165184 + 45 = 2131165229, and 2131165229 mod 65536 = 45.
         */
        public static final int COLOR_45 = 2131165229;
        public static final int COLOR_14 = 2131165198;
        public static final int COLOR_86 = 2131165270;
        public static final int COLOR_18 = 2131165202;
        public static final int COLOR_10 = 2131165194;
        public static final int COLOR_83 = 2131165267;
        public static final int COLOR_139 = 2131165323;
        public static final int COLOR_80 = 2131165264;
        public static final int COLOR_47 = 2131165231;
        public static final int COLOR_106 = 2131165290;
        public static final int COLOR_124 = 2131165308;
        public static final int COLOR_90 = 2131165274;
        public static final int COLOR_66 = 2131165250;
        public static final int COLOR_64 = 2131165248;
        public static final int COLOR_119 = 2131165303;
        public static final int COLOR_88 = 2131165272;
        public static final int COLOR_115 = 2131165299;
        public static final int COLOR_85 = 2131165269;
        public static final int COLOR_81 = 2131165265;
        public static final int COLOR_82 = 2131165266;
        public static final int COLOR_25 = 2131165209;
        public static final int COLOR_78 = 2131165262;
        public static final int COLOR_63 = 2131165247;
        public static final int COLOR_75 = 2131165259;
        public static final int COLOR_135 = 2131165319;
        public static final int COLOR_121 = 2131165305;
        public static final int COLOR_69 = 2131165253;
        public static final int COLOR_5 = 2131165189;
        public static final int COLOR_52 = 2131165236;
        public static final int COLOR_55 = 2131165239;
        public static final int COLOR_57 = 2131165241;
        public static final int COLOR_131 = 2131165315;
        public static final int COLOR_128 = 2131165312;
        public static final int COLOR_110 = 2131165294;
        public static final int COLOR_130 = 2131165314;
        public static final int COLOR_31 = 2131165215;
        public static final int COLOR_11 = 2131165195;
        public static final int COLOR_104 = 2131165288;
        public static final int COLOR_73 = 2131165257;
        public static final int COLOR_126 = 2131165310;
        public static final int COLOR_43 = 2131165227;
        public static final int COLOR_108 = 2131165292;
        public static final int COLOR_133 = 2131165317;
        public static final int COLOR_61 = 2131165245;
        public static final int COLOR_99 = 2131165283;
        public static final int COLOR_65 = 2131165249;
        public static final int COLOR_70 = 2131165254;
        public static final int COLOR_28 = 2131165212;
        public static final int COLOR_13 = 2131165197;
        public static final int COLOR_15 = 2131165199;
        public static final int COLOR_105 = 2131165289;
        public static final int COLOR_92 = 2131165276;
        public static final int COLOR_26 = 2131165210;
        public static final int COLOR_102 = 2131165286;
        public static final int COLOR_100 = 2131165284;
        public static final int COLOR_7 = 2131165191;
        public static final int COLOR_36 = 2131165220;
        public static final int COLOR_53 = 2131165237;
        public static final int COLOR_84 = 2131165268;
        public static final int COLOR_51 = 2131165235;
        public static final int COLOR_2 = 2131165186;
        public static final int COLOR_6 = 2131165190;
        public static final int COLOR_56 = 2131165240;
        public static final int COLOR_95 = 2131165279;
        public static final int COLOR_16 = 2131165200;
        public static final int COLOR_123 = 2131165307;
        public static final int COLOR_21 = 2131165205;
        public static final int COLOR_19 = 2131165203;
        public static final int COLOR_46 = 2131165230;
        public static final int COLOR_68 = 2131165252;
        public static final int COLOR_33 = 2131165217;
        public static final int COLOR_4 = 2131165188;
        public static final int COLOR_125 = 2131165309;
        public static final int COLOR_44 = 2131165228;
        public static final int COLOR_109 = 2131165293;
        public static final int COLOR_114 = 2131165298;
        public static final int COLOR_116 = 2131165300;
        public static final int COLOR_112 = 2131165296;
        public static final int COLOR_40 = 2131165224;
        public static final int COLOR_8 = 2131165192;
        public static final int COLOR_30 = 2131165214;
        public static final int COLOR_138 = 2131165322;
        public static final int COLOR_1 = 2131165185;
        public static final int COLOR_137 = 2131165321;
        public static final int COLOR_134 = 2131165318;
        public static final int COLOR_76 = 2131165260;
        public static final int COLOR_3 = 2131165187;
        public static final int COLOR_77 = 2131165261;
        public static final int COLOR_101 = 2131165285;
        public static final int COLOR_41 = 2131165225;
        public static final int COLOR_97 = 2131165281;
        public static final int COLOR_118 = 2131165302;
        public static final int COLOR_93 = 2131165277;
        public static final int COLOR_48 = 2131165232;
        public static final int COLOR_122 = 2131165306;
        public static final int COLOR_67 = 2131165251;
        public static final int COLOR_132 = 2131165316;
        public static final int COLOR_98 = 2131165282;
        public static final int COLOR_59 = 2131165243;
        public static final int COLOR_20 = 2131165204;
        public static final int COLOR_42 = 2131165226;
        public static final int COLOR_143 = 2131165327;
        public static final int COLOR_27 = 2131165211;
        public static final int COLOR_103 = 2131165287;
        public static final int COLOR_58 = 2131165242;
        public static final int COLOR_127 = 2131165311;
        public static final int COLOR_107 = 2131165291;
        public static final int COLOR_72 = 2131165256;
        public static final int COLOR_49 = 2131165233;
        public static final int COLOR_74 = 2131165258;
        public static final int COLOR_79 = 2131165263;
        public static final int COLOR_142 = 2131165326;
        /**
         * Suffix 0 is the base. It is 65536 above the Dimens base.
         */
        public static final int COLOR_0 = 2131165184;
        public static final int COLOR_38 = 2131165222;
        public static final int COLOR_50 = 2131165234;
        public static final int COLOR_94 = 2131165278;
        public static final int COLOR_120 = 2131165304;
        public static final int COLOR_54 = 2131165238;
        public static final int COLOR_17 = 2131165201;
        public static final int COLOR_60 = 2131165244;
        public static final int COLOR_113 = 2131165297;
        public static final int COLOR_62 = 2131165246;
        public static final int COLOR_129 = 2131165313;
        public static final int COLOR_12 = 2131165196;
        public static final int COLOR_39 = 2131165223;
        public static final int COLOR_87 = 2131165271;
        public static final int COLOR_141 = 2131165325;
        public static final int COLOR_89 = 2131165273;
        public static final int COLOR_136 = 2131165320;
        public static final int COLOR_111 = 2131165295;
        public static final int COLOR_32 = 2131165216;
        public static final int COLOR_23 = 2131165207;
        public static final int COLOR_96 = 2131165280;
        public static final int COLOR_91 = 2131165275;
        public static final int COLOR_71 = 2131165255;
        public static final int COLOR_37 = 2131165221;
        public static final int COLOR_35 = 2131165219;
        public static final int COLOR_140 = 2131165324;
        public static final int COLOR_9 = 2131165193;
        /**
         * This is the highest suffix: 2131165184 + 144 = 2131165328.
         */
        public static final int COLOR_144 = 2131165328;
        public static final int COLOR_34 = 2131165218;
        public static final int COLOR_22 = 2131165206;
        public static final int COLOR_117 = 2131165301;
        public static final int COLOR_29 = 2131165213;
        public static final int COLOR_24 = 2131165208;

        /**
         * Private constructor, not called in R2.
         */
        private Colors() {
        }
    }

    /**
     * Holds 229 constants, MIPMAP_0 to MIPMAP_228, on the base 2131230720 = 32520 * 65536. The
     * values run from 2131230720 to 2131230948.
     */
    public static final class Mipmaps {
        /**
         * Worked example: 2131230720 + 45 = 2131230765. The quotient after dividing by 65536 is
         * 32520 for every value in the group.
         */
        public static final int MIPMAP_45 = 2131230765;
        public static final int MIPMAP_189 = 2131230909;
        public static final int MIPMAP_14 = 2131230734;
        public static final int MIPMAP_86 = 2131230806;
        public static final int MIPMAP_191 = 2131230911;
        public static final int MIPMAP_170 = 2131230890;
        public static final int MIPMAP_18 = 2131230738;
        public static final int MIPMAP_168 = 2131230888;
        public static final int MIPMAP_10 = 2131230730;
        public static final int MIPMAP_83 = 2131230803;
        public static final int MIPMAP_139 = 2131230859;
        public static final int MIPMAP_179 = 2131230899;
        public static final int MIPMAP_205 = 2131230925;
        public static final int MIPMAP_80 = 2131230800;
        public static final int MIPMAP_47 = 2131230767;
        public static final int MIPMAP_106 = 2131230826;
        public static final int MIPMAP_193 = 2131230913;
        public static final int MIPMAP_124 = 2131230844;
        public static final int MIPMAP_166 = 2131230886;
        public static final int MIPMAP_225 = 2131230945;
        public static final int MIPMAP_90 = 2131230810;
        public static final int MIPMAP_66 = 2131230786;
        public static final int MIPMAP_64 = 2131230784;
        public static final int MIPMAP_157 = 2131230877;
        public static final int MIPMAP_119 = 2131230839;
        public static final int MIPMAP_88 = 2131230808;
        public static final int MIPMAP_115 = 2131230835;
        public static final int MIPMAP_85 = 2131230805;
        public static final int MIPMAP_81 = 2131230801;
        public static final int MIPMAP_226 = 2131230946;
        public static final int MIPMAP_82 = 2131230802;
        public static final int MIPMAP_25 = 2131230745;
        public static final int MIPMAP_161 = 2131230881;
        public static final int MIPMAP_175 = 2131230895;
        public static final int MIPMAP_167 = 2131230887;
        public static final int MIPMAP_78 = 2131230798;
        public static final int MIPMAP_63 = 2131230783;
        public static final int MIPMAP_75 = 2131230795;
        public static final int MIPMAP_135 = 2131230855;
        public static final int MIPMAP_121 = 2131230841;
        public static final int MIPMAP_69 = 2131230789;
        public static final int MIPMAP_5 = 2131230725;
        public static final int MIPMAP_52 = 2131230772;
        public static final int MIPMAP_55 = 2131230775;
        public static final int MIPMAP_57 = 2131230777;
        public static final int MIPMAP_131 = 2131230851;
        public static final int MIPMAP_128 = 2131230848;
        public static final int MIPMAP_185 = 2131230905;
        public static final int MIPMAP_188 = 2131230908;
        public static final int MIPMAP_110 = 2131230830;
        public static final int MIPMAP_220 = 2131230940;
        public static final int MIPMAP_130 = 2131230850;
        public static final int MIPMAP_31 = 2131230751;
        public static final int MIPMAP_11 = 2131230731;
        public static final int MIPMAP_104 = 2131230824;
        public static final int MIPMAP_73 = 2131230793;
        public static final int MIPMAP_126 = 2131230846;
        public static final int MIPMAP_43 = 2131230763;
        public static final int MIPMAP_108 = 2131230828;
        public static final int MIPMAP_133 = 2131230853;
        public static final int MIPMAP_224 = 2131230944;
        public static final int MIPMAP_165 = 2131230885;
        public static final int MIPMAP_61 = 2131230781;
        public static final int MIPMAP_186 = 2131230906;
        public static final int MIPMAP_177 = 2131230897;
        public static final int MIPMAP_99 = 2131230819;
        public static final int MIPMAP_65 = 2131230785;
        public static final int MIPMAP_146 = 2131230866;
        public static final int MIPMAP_155 = 2131230875;
        public static final int MIPMAP_219 = 2131230939;
        public static final int MIPMAP_70 = 2131230790;
        public static final int MIPMAP_28 = 2131230748;
        public static final int MIPMAP_13 = 2131230733;
        public static final int MIPMAP_15 = 2131230735;
        public static final int MIPMAP_105 = 2131230825;
        public static final int MIPMAP_92 = 2131230812;
        public static final int MIPMAP_26 = 2131230746;
        public static final int MIPMAP_102 = 2131230822;
        public static final int MIPMAP_100 = 2131230820;
        public static final int MIPMAP_201 = 2131230921;
        public static final int MIPMAP_7 = 2131230727;
        public static final int MIPMAP_36 = 2131230756;
        public static final int MIPMAP_196 = 2131230916;
        public static final int MIPMAP_210 = 2131230930;
        public static final int MIPMAP_53 = 2131230773;
        public static final int MIPMAP_206 = 2131230926;
        public static final int MIPMAP_194 = 2131230914;
        public static final int MIPMAP_84 = 2131230804;
        public static final int MIPMAP_215 = 2131230935;
        public static final int MIPMAP_51 = 2131230771;
        public static final int MIPMAP_2 = 2131230722;
        public static final int MIPMAP_6 = 2131230726;
        public static final int MIPMAP_56 = 2131230776;
        public static final int MIPMAP_95 = 2131230815;
        public static final int MIPMAP_152 = 2131230872;
        public static final int MIPMAP_176 = 2131230896;
        public static final int MIPMAP_159 = 2131230879;
        public static final int MIPMAP_156 = 2131230876;
        public static final int MIPMAP_16 = 2131230736;
        public static final int MIPMAP_204 = 2131230924;
        public static final int MIPMAP_164 = 2131230884;
        public static final int MIPMAP_223 = 2131230943;
        public static final int MIPMAP_151 = 2131230871;
        public static final int MIPMAP_123 = 2131230843;
        public static final int MIPMAP_217 = 2131230937;
        public static final int MIPMAP_21 = 2131230741;
        public static final int MIPMAP_19 = 2131230739;
        public static final int MIPMAP_198 = 2131230918;
        public static final int MIPMAP_202 = 2131230922;
        public static final int MIPMAP_46 = 2131230766;
        public static final int MIPMAP_158 = 2131230878;
        public static final int MIPMAP_68 = 2131230788;
        public static final int MIPMAP_160 = 2131230880;
        public static final int MIPMAP_33 = 2131230753;
        public static final int MIPMAP_4 = 2131230724;
        public static final int MIPMAP_182 = 2131230902;
        public static final int MIPMAP_125 = 2131230845;
        public static final int MIPMAP_44 = 2131230764;
        public static final int MIPMAP_109 = 2131230829;
        public static final int MIPMAP_114 = 2131230834;
        public static final int MIPMAP_116 = 2131230836;
        public static final int MIPMAP_222 = 2131230942;
        public static final int MIPMAP_112 = 2131230832;
        public static final int MIPMAP_216 = 2131230936;
        public static final int MIPMAP_40 = 2131230760;
        public static final int MIPMAP_192 = 2131230912;
        public static final int MIPMAP_163 = 2131230883;
        public static final int MIPMAP_8 = 2131230728;
        public static final int MIPMAP_30 = 2131230750;
        public static final int MIPMAP_138 = 2131230858;
        public static final int MIPMAP_1 = 2131230721;
        public static final int MIPMAP_137 = 2131230857;
        public static final int MIPMAP_208 = 2131230928;
        public static final int MIPMAP_169 = 2131230889;
        public static final int MIPMAP_134 = 2131230854;
        public static final int MIPMAP_76 = 2131230796;
        public static final int MIPMAP_3 = 2131230723;
        public static final int MIPMAP_77 = 2131230797;
        public static final int MIPMAP_154 = 2131230874;
        public static final int MIPMAP_101 = 2131230821;
        public static final int MIPMAP_41 = 2131230761;
        public static final int MIPMAP_97 = 2131230817;
        public static final int MIPMAP_118 = 2131230838;
        public static final int MIPMAP_93 = 2131230813;
        public static final int MIPMAP_48 = 2131230768;
        public static final int MIPMAP_209 = 2131230929;
        public static final int MIPMAP_122 = 2131230842;
        public static final int MIPMAP_145 = 2131230865;
        public static final int MIPMAP_172 = 2131230892;
        public static final int MIPMAP_171 = 2131230891;
        public static final int MIPMAP_178 = 2131230898;
        public static final int MIPMAP_67 = 2131230787;
        public static final int MIPMAP_132 = 2131230852;
        public static final int MIPMAP_98 = 2131230818;
        public static final int MIPMAP_203 = 2131230923;
        public static final int MIPMAP_59 = 2131230779;
        public static final int MIPMAP_20 = 2131230740;
        public static final int MIPMAP_42 = 2131230762;
        public static final int MIPMAP_153 = 2131230873;
        public static final int MIPMAP_143 = 2131230863;
        public static final int MIPMAP_27 = 2131230747;
        public static final int MIPMAP_214 = 2131230934;
        public static final int MIPMAP_199 = 2131230919;
        public static final int MIPMAP_200 = 2131230920;
        public static final int MIPMAP_103 = 2131230823;
        /**
         * This is the highest suffix: 2131230720 + 228 = 2131230948.
         */
        public static final int MIPMAP_228 = 2131230948;
        public static final int MIPMAP_58 = 2131230778;
        public static final int MIPMAP_127 = 2131230847;
        public static final int MIPMAP_213 = 2131230933;
        public static final int MIPMAP_190 = 2131230910;
        public static final int MIPMAP_227 = 2131230947;
        public static final int MIPMAP_107 = 2131230827;
        public static final int MIPMAP_150 = 2131230870;
        public static final int MIPMAP_72 = 2131230792;
        public static final int MIPMAP_187 = 2131230907;
        public static final int MIPMAP_49 = 2131230769;
        public static final int MIPMAP_74 = 2131230794;
        public static final int MIPMAP_173 = 2131230893;
        public static final int MIPMAP_79 = 2131230799;
        public static final int MIPMAP_142 = 2131230862;
        /**
         * Suffix 0 equals the base.
         */
        public static final int MIPMAP_0 = 2131230720;
        public static final int MIPMAP_38 = 2131230758;
        public static final int MIPMAP_50 = 2131230770;
        public static final int MIPMAP_94 = 2131230814;
        public static final int MIPMAP_120 = 2131230840;
        public static final int MIPMAP_54 = 2131230774;
        public static final int MIPMAP_17 = 2131230737;
        public static final int MIPMAP_162 = 2131230882;
        public static final int MIPMAP_148 = 2131230868;
        public static final int MIPMAP_60 = 2131230780;
        public static final int MIPMAP_113 = 2131230833;
        public static final int MIPMAP_62 = 2131230782;
        public static final int MIPMAP_221 = 2131230941;
        public static final int MIPMAP_129 = 2131230849;
        public static final int MIPMAP_12 = 2131230732;
        public static final int MIPMAP_39 = 2131230759;
        public static final int MIPMAP_207 = 2131230927;
        public static final int MIPMAP_195 = 2131230915;
        public static final int MIPMAP_87 = 2131230807;
        public static final int MIPMAP_141 = 2131230861;
        public static final int MIPMAP_89 = 2131230809;
        public static final int MIPMAP_136 = 2131230856;
        public static final int MIPMAP_111 = 2131230831;
        public static final int MIPMAP_32 = 2131230752;
        public static final int MIPMAP_184 = 2131230904;
        public static final int MIPMAP_23 = 2131230743;
        public static final int MIPMAP_197 = 2131230917;
        public static final int MIPMAP_96 = 2131230816;
        public static final int MIPMAP_183 = 2131230903;
        public static final int MIPMAP_91 = 2131230811;
        public static final int MIPMAP_212 = 2131230932;
        public static final int MIPMAP_71 = 2131230791;
        public static final int MIPMAP_37 = 2131230757;
        public static final int MIPMAP_35 = 2131230755;
        public static final int MIPMAP_140 = 2131230860;
        public static final int MIPMAP_9 = 2131230729;
        public static final int MIPMAP_211 = 2131230931;
        public static final int MIPMAP_181 = 2131230901;
        public static final int MIPMAP_144 = 2131230864;
        public static final int MIPMAP_34 = 2131230754;
        public static final int MIPMAP_22 = 2131230742;
        public static final int MIPMAP_174 = 2131230894;
        public static final int MIPMAP_218 = 2131230938;
        public static final int MIPMAP_117 = 2131230837;
        public static final int MIPMAP_149 = 2131230869;
        public static final int MIPMAP_180 = 2131230900;
        public static final int MIPMAP_29 = 2131230749;
        public static final int MIPMAP_147 = 2131230867;
        public static final int MIPMAP_24 = 2131230744;

        /**
         * Private constructor with no callers. Mipmaps is a static-only holder.
         */
        private Mipmaps() {
        }
    }

    /**
     * Six constants, STYLE_0 to STYLE_5, on the base 2131296256 = 32521 * 65536.
     */
    public static final class Styles {
        /**
         * 2131296256 + 5 = 2131296261, the top of the group.
         */
        public static final int STYLE_5 = 2131296261;
        public static final int STYLE_2 = 2131296258;
        public static final int STYLE_4 = 2131296260;
        public static final int STYLE_1 = 2131296257;
        public static final int STYLE_3 = 2131296259;
        /**
         * Suffix 0 equals the base. The six values fill 2131296256 to 2131296261 with no gaps.
         */
        public static final int STYLE_0 = 2131296256;

        /**
         * Private constructor, not called anywhere in R2.
         */
        private Styles() {
        }
    }

    /**
     * Seven constants, ANIMATION_0 to ANIMATION_6, on the base 2131361792 = 32522 * 65536.
     */
    public static final class Animations {
        /**
         * 2131361792 + 5 = 2131361797.
         */
        public static final int ANIMATION_5 = 2131361797;
        public static final int ANIMATION_2 = 2131361794;
        /**
         * This is the highest suffix: 2131361792 + 6 = 2131361798.
         */
        public static final int ANIMATION_6 = 2131361798;
        public static final int ANIMATION_4 = 2131361796;
        public static final int ANIMATION_1 = 2131361793;
        public static final int ANIMATION_3 = 2131361795;
        /**
         * Suffix 0 is the base. The group covers 2131361792 to 2131361798.
         */
        public static final int ANIMATION_0 = 2131361792;

        /**
         * Private constructor with no callers.
         */
        private Animations() {
        }
    }

    /**
     * Holds 66 constants, RAW_0 to RAW_65, on the base 2131427328 = 32523 * 65536. The values run
     * from 2131427328 to 2131427393.
     */
    public static final class Raw {
        /**
         * Worked example: 2131427328 + 45 = 2131427373, and subtracting the base gives back 45.
         */
        public static final int RAW_45 = 2131427373;
        public static final int RAW_14 = 2131427342;
        public static final int RAW_18 = 2131427346;
        public static final int RAW_10 = 2131427338;
        public static final int RAW_47 = 2131427375;
        public static final int RAW_64 = 2131427392;
        public static final int RAW_25 = 2131427353;
        public static final int RAW_63 = 2131427391;
        public static final int RAW_5 = 2131427333;
        public static final int RAW_52 = 2131427380;
        public static final int RAW_55 = 2131427383;
        public static final int RAW_57 = 2131427385;
        public static final int RAW_31 = 2131427359;
        public static final int RAW_11 = 2131427339;
        public static final int RAW_43 = 2131427371;
        public static final int RAW_61 = 2131427389;
        /**
         * This is the highest suffix: 2131427328 + 65 = 2131427393.
         */
        public static final int RAW_65 = 2131427393;
        public static final int RAW_28 = 2131427356;
        public static final int RAW_13 = 2131427341;
        public static final int RAW_15 = 2131427343;
        public static final int RAW_26 = 2131427354;
        public static final int RAW_7 = 2131427335;
        public static final int RAW_36 = 2131427364;
        public static final int RAW_53 = 2131427381;
        public static final int RAW_51 = 2131427379;
        public static final int RAW_2 = 2131427330;
        public static final int RAW_6 = 2131427334;
        public static final int RAW_56 = 2131427384;
        public static final int RAW_16 = 2131427344;
        public static final int RAW_21 = 2131427349;
        public static final int RAW_19 = 2131427347;
        public static final int RAW_46 = 2131427374;
        public static final int RAW_33 = 2131427361;
        public static final int RAW_4 = 2131427332;
        public static final int RAW_44 = 2131427372;
        public static final int RAW_40 = 2131427368;
        public static final int RAW_8 = 2131427336;
        public static final int RAW_30 = 2131427358;
        public static final int RAW_1 = 2131427329;
        public static final int RAW_3 = 2131427331;
        public static final int RAW_41 = 2131427369;
        public static final int RAW_48 = 2131427376;
        public static final int RAW_59 = 2131427387;
        public static final int RAW_20 = 2131427348;
        public static final int RAW_42 = 2131427370;
        public static final int RAW_27 = 2131427355;
        public static final int RAW_58 = 2131427386;
        public static final int RAW_49 = 2131427377;
        /**
         * Suffix 0 equals the base.
         */
        public static final int RAW_0 = 2131427328;
        public static final int RAW_38 = 2131427366;
        public static final int RAW_50 = 2131427378;
        public static final int RAW_54 = 2131427382;
        public static final int RAW_17 = 2131427345;
        public static final int RAW_60 = 2131427388;
        public static final int RAW_62 = 2131427390;
        public static final int RAW_12 = 2131427340;
        public static final int RAW_39 = 2131427367;
        public static final int RAW_32 = 2131427360;
        public static final int RAW_23 = 2131427351;
        public static final int RAW_37 = 2131427365;
        public static final int RAW_35 = 2131427363;
        public static final int RAW_9 = 2131427337;
        public static final int RAW_34 = 2131427362;
        public static final int RAW_22 = 2131427350;
        public static final int RAW_29 = 2131427357;
        public static final int RAW_24 = 2131427352;

        /**
         * Private constructor, not called in R2.
         */
        private Raw() {
        }
    }

    /**
     * A group with one constant, on the base 2131492864 = 32524 * 65536.
     */
    public static final class Transitions {
        /**
         * Suffix 0, so the value is the base itself. The next free value under the same rule would
         * be 2131492865.
         */
        public static final int TRANSITION_0 = 2131492864;

        /**
         * Private constructor with no callers.
         */
        private Transitions() {
        }
    }

    /**
     * Holds 67 constants, BOOLEAN_0 to BOOLEAN_66, on the base 2131558400 = 32525 * 65536. The
     * fields are ints like those of every other group, and each holds base + suffix.
     */
    public static final class Booleans {
        /**
         * Worked example: 2131558400 + 45 = 2131558445.
         */
        public static final int BOOLEAN_45 = 2131558445;
        public static final int BOOLEAN_14 = 2131558414;
        public static final int BOOLEAN_18 = 2131558418;
        public static final int BOOLEAN_10 = 2131558410;
        public static final int BOOLEAN_47 = 2131558447;
        /**
         * This is the highest suffix: 2131558400 + 66 = 2131558466.
         */
        public static final int BOOLEAN_66 = 2131558466;
        public static final int BOOLEAN_64 = 2131558464;
        public static final int BOOLEAN_25 = 2131558425;
        public static final int BOOLEAN_63 = 2131558463;
        public static final int BOOLEAN_5 = 2131558405;
        public static final int BOOLEAN_52 = 2131558452;
        public static final int BOOLEAN_55 = 2131558455;
        public static final int BOOLEAN_57 = 2131558457;
        public static final int BOOLEAN_31 = 2131558431;
        public static final int BOOLEAN_11 = 2131558411;
        public static final int BOOLEAN_43 = 2131558443;
        public static final int BOOLEAN_61 = 2131558461;
        public static final int BOOLEAN_65 = 2131558465;
        public static final int BOOLEAN_28 = 2131558428;
        public static final int BOOLEAN_13 = 2131558413;
        public static final int BOOLEAN_15 = 2131558415;
        public static final int BOOLEAN_26 = 2131558426;
        public static final int BOOLEAN_7 = 2131558407;
        public static final int BOOLEAN_36 = 2131558436;
        public static final int BOOLEAN_53 = 2131558453;
        public static final int BOOLEAN_51 = 2131558451;
        public static final int BOOLEAN_2 = 2131558402;
        public static final int BOOLEAN_6 = 2131558406;
        public static final int BOOLEAN_56 = 2131558456;
        public static final int BOOLEAN_16 = 2131558416;
        public static final int BOOLEAN_21 = 2131558421;
        public static final int BOOLEAN_19 = 2131558419;
        public static final int BOOLEAN_46 = 2131558446;
        public static final int BOOLEAN_33 = 2131558433;
        public static final int BOOLEAN_4 = 2131558404;
        public static final int BOOLEAN_44 = 2131558444;
        public static final int BOOLEAN_40 = 2131558440;
        public static final int BOOLEAN_8 = 2131558408;
        public static final int BOOLEAN_30 = 2131558430;
        public static final int BOOLEAN_1 = 2131558401;
        public static final int BOOLEAN_3 = 2131558403;
        public static final int BOOLEAN_41 = 2131558441;
        public static final int BOOLEAN_48 = 2131558448;
        public static final int BOOLEAN_59 = 2131558459;
        public static final int BOOLEAN_20 = 2131558420;
        public static final int BOOLEAN_42 = 2131558442;
        public static final int BOOLEAN_27 = 2131558427;
        public static final int BOOLEAN_58 = 2131558458;
        public static final int BOOLEAN_49 = 2131558449;
        /**
         * Suffix 0 equals the base.
         */
        public static final int BOOLEAN_0 = 2131558400;
        public static final int BOOLEAN_38 = 2131558438;
        public static final int BOOLEAN_50 = 2131558450;
        public static final int BOOLEAN_54 = 2131558454;
        public static final int BOOLEAN_17 = 2131558417;
        public static final int BOOLEAN_60 = 2131558460;
        public static final int BOOLEAN_62 = 2131558462;
        public static final int BOOLEAN_12 = 2131558412;
        public static final int BOOLEAN_39 = 2131558439;
        public static final int BOOLEAN_32 = 2131558432;
        public static final int BOOLEAN_23 = 2131558423;
        public static final int BOOLEAN_37 = 2131558437;
        public static final int BOOLEAN_35 = 2131558435;
        public static final int BOOLEAN_9 = 2131558409;
        public static final int BOOLEAN_34 = 2131558434;
        public static final int BOOLEAN_22 = 2131558422;
        public static final int BOOLEAN_29 = 2131558429;
        public static final int BOOLEAN_24 = 2131558424;

        /**
         * Private constructor, not called in R2.
         */
        private Booleans() {
        }
    }

    /**
     * Holds 386 constants, ID_0 to ID_385, on the base 2131623936 = 32526 * 65536, with values up
     * to 2131624321. This is the last of the bases that follow one another in steps of 65536.
     */
    public static final class Ids {
        /**
         * Worked example: 2131623936 + 45 = 2131623981, and 2131623981 mod 65536 = 45.
         */
        public static final int ID_45 = 2131623981;
        public static final int ID_189 = 2131624125;
        public static final int ID_15 = 2131623951;
        public static final int ID_274 = 2131624210;
        public static final int ID_85 = 2131624021;
        public static final int ID_286 = 2131624222;
        public static final int ID_300 = 2131624236;
        public static final int ID_281 = 2131624217;
        public static final int ID_288 = 2131624224;
        public static final int ID_191 = 2131624127;
        public static final int ID_176 = 2131624112;
        public static final int ID_18 = 2131623954;
        public static final int ID_237 = 2131624173;
        public static final int ID_168 = 2131624104;
        public static final int ID_262 = 2131624198;
        public static final int ID_267 = 2131624203;
        public static final int ID_347 = 2131624283;
        public static final int ID_10 = 2131623946;
        public static final int ID_371 = 2131624307;
        public static final int ID_75 = 2131624011;
        public static final int ID_235 = 2131624171;
        public static final int ID_139 = 2131624075;
        public static final int ID_377 = 2131624313;
        public static final int ID_172 = 2131624108;
        public static final int ID_204 = 2131624140;
        public static final int ID_73 = 2131624009;
        public static final int ID_47 = 2131623983;
        public static final int ID_106 = 2131624042;
        public static final int ID_193 = 2131624129;
        public static final int ID_122 = 2131624058;
        public static final int ID_166 = 2131624102;
        public static final int ID_225 = 2131624161;
        public static final int ID_90 = 2131624026;
        public static final int ID_80 = 2131624016;
        public static final int ID_254 = 2131624190;
        public static final int ID_78 = 2131624014;
        public static final int ID_157 = 2131624093;
        public static final int ID_124 = 2131624060;
        public static final int ID_336 = 2131624272;
        public static final int ID_87 = 2131624023;
        public static final int ID_115 = 2131624051;
        public static final int ID_251 = 2131624187;
        public static final int ID_268 = 2131624204;
        public static final int ID_271 = 2131624207;
        public static final int ID_261 = 2131624197;
        public static final int ID_292 = 2131624228;
        public static final int ID_89 = 2131624025;
        public static final int ID_290 = 2131624226;
        public static final int ID_77 = 2131624013;
        public static final int ID_226 = 2131624162;
        public static final int ID_367 = 2131624303;
        public static final int ID_74 = 2131624010;
        public static final int ID_247 = 2131624183;
        public static final int ID_25 = 2131623961;
        public static final int ID_161 = 2131624097;
        public static final int ID_181 = 2131624117;
        public static final int ID_341 = 2131624277;
        public static final int ID_167 = 2131624103;
        public static final int ID_264 = 2131624200;
        public static final int ID_71 = 2131624007;
        public static final int ID_325 = 2131624261;
        public static final int ID_63 = 2131623999;
        public static final int ID_67 = 2131624003;
        public static final int ID_135 = 2131624071;
        public static final int ID_119 = 2131624055;
        public static final int ID_289 = 2131624225;
        public static final int ID_83 = 2131624019;
        public static final int ID_315 = 2131624251;
        public static final int ID_259 = 2131624195;
        public static final int ID_5 = 2131623941;
        public static final int ID_52 = 2131623988;
        public static final int ID_257 = 2131624193;
        public static final int ID_301 = 2131624237;
        public static final int ID_55 = 2131623991;
        public static final int ID_379 = 2131624315;
        public static final int ID_57 = 2131623993;
        public static final int ID_131 = 2131624067;
        public static final int ID_357 = 2131624293;
        public static final int ID_266 = 2131624202;
        public static final int ID_128 = 2131624064;
        public static final int ID_185 = 2131624121;
        public static final int ID_188 = 2131624124;
        public static final int ID_110 = 2131624046;
        public static final int ID_365 = 2131624301;
        public static final int ID_230 = 2131624166;
        public static final int ID_220 = 2131624156;
        public static final int ID_130 = 2131624066;
        public static final int ID_31 = 2131623967;
        public static final int ID_253 = 2131624189;
        public static final int ID_11 = 2131623947;
        public static final int ID_245 = 2131624181;
        public static final int ID_104 = 2131624040;
        public static final int ID_351 = 2131624287;
        public static final int ID_66 = 2131624002;
        public static final int ID_358 = 2131624294;
        public static final int ID_364 = 2131624300;
        public static final int ID_276 = 2131624212;
        public static final int ID_342 = 2131624278;
        public static final int ID_126 = 2131624062;
        public static final int ID_43 = 2131623979;
        public static final int ID_108 = 2131624044;
        public static final int ID_272 = 2131624208;
        public static final int ID_133 = 2131624069;
        public static final int ID_224 = 2131624160;
        public static final int ID_165 = 2131624101;
        public static final int ID_61 = 2131623997;
        /**
         * This is the highest suffix: 2131623936 + 385 = 2131624321.
         */
        public static final int ID_385 = 2131624321;
        public static final int ID_186 = 2131624122;
        public static final int ID_170 = 2131624106;
        public static final int ID_369 = 2131624305;
        public static final int ID_309 = 2131624245;
        public static final int ID_103 = 2131624039;
        public static final int ID_79 = 2131624015;
        public static final int ID_146 = 2131624082;
        public static final int ID_375 = 2131624311;
        public static final int ID_155 = 2131624091;
        public static final int ID_219 = 2131624155;
        public static final int ID_84 = 2131624020;
        public static final int ID_28 = 2131623964;
        public static final int ID_277 = 2131624213;
        public static final int ID_13 = 2131623949;
        public static final int ID_14 = 2131623950;
        public static final int ID_105 = 2131624041;
        public static final int ID_384 = 2131624320;
        public static final int ID_248 = 2131624184;
        public static final int ID_366 = 2131624302;
        public static final int ID_92 = 2131624028;
        public static final int ID_26 = 2131623962;
        public static final int ID_101 = 2131624037;
        public static final int ID_311 = 2131624247;
        public static final int ID_265 = 2131624201;
        public static final int ID_291 = 2131624227;
        public static final int ID_233 = 2131624169;
        public static final int ID_243 = 2131624179;
        public static final int ID_99 = 2131624035;
        public static final int ID_206 = 2131624142;
        public static final int ID_319 = 2131624255;
        public static final int ID_350 = 2131624286;
        public static final int ID_376 = 2131624312;
        public static final int ID_7 = 2131623943;
        public static final int ID_370 = 2131624306;
        public static final int ID_242 = 2131624178;
        public static final int ID_36 = 2131623972;
        public static final int ID_322 = 2131624258;
        public static final int ID_196 = 2131624132;
        public static final int ID_210 = 2131624146;
        public static final int ID_310 = 2131624246;
        public static final int ID_382 = 2131624318;
        public static final int ID_53 = 2131623989;
        public static final int ID_327 = 2131624263;
        public static final int ID_249 = 2131624185;
        public static final int ID_205 = 2131624141;
        public static final int ID_194 = 2131624130;
        public static final int ID_76 = 2131624012;
        public static final int ID_332 = 2131624268;
        public static final int ID_215 = 2131624151;
        public static final int ID_51 = 2131623987;
        public static final int ID_263 = 2131624199;
        public static final int ID_280 = 2131624216;
        public static final int ID_305 = 2131624241;
        public static final int ID_2 = 2131623938;
        public static final int ID_6 = 2131623942;
        public static final int ID_296 = 2131624232;
        public static final int ID_56 = 2131623992;
        public static final int ID_333 = 2131624269;
        public static final int ID_372 = 2131624308;
        public static final int ID_95 = 2131624031;
        public static final int ID_152 = 2131624088;
        public static final int ID_169 = 2131624105;
        public static final int ID_159 = 2131624095;
        public static final int ID_156 = 2131624092;
        public static final int ID_308 = 2131624244;
        public static final int ID_306 = 2131624242;
        public static final int ID_16 = 2131623952;
        public static final int ID_203 = 2131624139;
        public static final int ID_352 = 2131624288;
        public static final int ID_164 = 2131624100;
        public static final int ID_223 = 2131624159;
        public static final int ID_151 = 2131624087;
        public static final int ID_356 = 2131624292;
        public static final int ID_236 = 2131624172;
        public static final int ID_121 = 2131624057;
        public static final int ID_381 = 2131624317;
        public static final int ID_260 = 2131624196;
        public static final int ID_252 = 2131624188;
        public static final int ID_217 = 2131624153;
        public static final int ID_255 = 2131624191;
        public static final int ID_359 = 2131624295;
        public static final int ID_21 = 2131623957;
        public static final int ID_232 = 2131624168;
        public static final int ID_19 = 2131623955;
        public static final int ID_198 = 2131624134;
        public static final int ID_201 = 2131624137;
        public static final int ID_348 = 2131624284;
        public static final int ID_46 = 2131623982;
        public static final int ID_158 = 2131624094;
        public static final int ID_82 = 2131624018;
        public static final int ID_160 = 2131624096;
        public static final int ID_33 = 2131623969;
        public static final int ID_4 = 2131623940;
        public static final int ID_321 = 2131624257;
        public static final int ID_344 = 2131624280;
        public static final int ID_182 = 2131624118;
        public static final int ID_123 = 2131624059;
        public static final int ID_285 = 2131624221;
        public static final int ID_44 = 2131623980;
        public static final int ID_368 = 2131624304;
        public static final int ID_109 = 2131624045;
        public static final int ID_303 = 2131624239;
        public static final int ID_234 = 2131624170;
        public static final int ID_114 = 2131624050;
        public static final int ID_116 = 2131624052;
        public static final int ID_222 = 2131624158;
        public static final int ID_361 = 2131624297;
        public static final int ID_112 = 2131624048;
        public static final int ID_216 = 2131624152;
        public static final int ID_40 = 2131623976;
        public static final int ID_349 = 2131624285;
        public static final int ID_192 = 2131624128;
        public static final int ID_163 = 2131624099;
        public static final int ID_8 = 2131623944;
        public static final int ID_30 = 2131623966;
        public static final int ID_362 = 2131624298;
        public static final int ID_138 = 2131624074;
        public static final int ID_1 = 2131623937;
        public static final int ID_137 = 2131624073;
        public static final int ID_345 = 2131624281;
        public static final int ID_208 = 2131624144;
        public static final int ID_250 = 2131624186;
        public static final int ID_175 = 2131624111;
        public static final int ID_134 = 2131624070;
        public static final int ID_68 = 2131624004;
        public static final int ID_317 = 2131624253;
        public static final int ID_3 = 2131623939;
        public static final int ID_69 = 2131624005;
        public static final int ID_154 = 2131624090;
        public static final int ID_239 = 2131624175;
        public static final int ID_100 = 2131624036;
        public static final int ID_41 = 2131623977;
        public static final int ID_97 = 2131624033;
        public static final int ID_118 = 2131624054;
        public static final int ID_307 = 2131624243;
        public static final int ID_275 = 2131624211;
        public static final int ID_93 = 2131624029;
        public static final int ID_326 = 2131624262;
        public static final int ID_241 = 2131624177;
        public static final int ID_48 = 2131623984;
        public static final int ID_209 = 2131624145;
        public static final int ID_120 = 2131624056;
        public static final int ID_273 = 2131624209;
        public static final int ID_145 = 2131624081;
        public static final int ID_353 = 2131624289;
        public static final int ID_178 = 2131624114;
        public static final int ID_177 = 2131624113;
        public static final int ID_171 = 2131624107;
        public static final int ID_258 = 2131624194;
        public static final int ID_81 = 2131624017;
        public static final int ID_132 = 2131624068;
        public static final int ID_98 = 2131624034;
        public static final int ID_202 = 2131624138;
        public static final int ID_59 = 2131623995;
        public static final int ID_20 = 2131623956;
        public static final int ID_323 = 2131624259;
        public static final int ID_284 = 2131624220;
        public static final int ID_42 = 2131623978;
        public static final int ID_153 = 2131624089;
        public static final int ID_378 = 2131624314;
        public static final int ID_256 = 2131624192;
        public static final int ID_318 = 2131624254;
        public static final int ID_143 = 2131624079;
        public static final int ID_282 = 2131624218;
        public static final int ID_27 = 2131623963;
        public static final int ID_297 = 2131624233;
        public static final int ID_214 = 2131624150;
        public static final int ID_199 = 2131624135;
        public static final int ID_200 = 2131624136;
        public static final int ID_246 = 2131624182;
        public static final int ID_343 = 2131624279;
        public static final int ID_102 = 2131624038;
        public static final int ID_228 = 2131624164;
        public static final int ID_244 = 2131624180;
        public static final int ID_58 = 2131623994;
        public static final int ID_127 = 2131624063;
        public static final int ID_355 = 2131624291;
        public static final int ID_328 = 2131624264;
        public static final int ID_213 = 2131624149;
        public static final int ID_190 = 2131624126;
        public static final int ID_227 = 2131624163;
        public static final int ID_107 = 2131624043;
        public static final int ID_304 = 2131624240;
        public static final int ID_294 = 2131624230;
        public static final int ID_150 = 2131624086;
        public static final int ID_65 = 2131624001;
        public static final int ID_293 = 2131624229;
        public static final int ID_383 = 2131624319;
        public static final int ID_187 = 2131624123;
        public static final int ID_338 = 2131624274;
        public static final int ID_49 = 2131623985;
        public static final int ID_70 = 2131624006;
        public static final int ID_240 = 2131624176;
        public static final int ID_179 = 2131624115;
        public static final int ID_72 = 2131624008;
        public static final int ID_142 = 2131624078;
        public static final int ID_269 = 2131624205;
        /**
         * Suffix 0 equals the base.
         */
        public static final int ID_0 = 2131623936;
        public static final int ID_324 = 2131624260;
        public static final int ID_38 = 2131623974;
        public static final int ID_50 = 2131623986;
        public static final int ID_94 = 2131624030;
        public static final int ID_125 = 2131624061;
        public static final int ID_54 = 2131623990;
        public static final int ID_17 = 2131623953;
        public static final int ID_287 = 2131624223;
        public static final int ID_162 = 2131624098;
        public static final int ID_148 = 2131624084;
        public static final int ID_60 = 2131623996;
        public static final int ID_113 = 2131624049;
        public static final int ID_62 = 2131623998;
        public static final int ID_221 = 2131624157;
        public static final int ID_363 = 2131624299;
        public static final int ID_129 = 2131624065;
        public static final int ID_314 = 2131624250;
        public static final int ID_279 = 2131624215;
        public static final int ID_12 = 2131623948;
        public static final int ID_39 = 2131623975;
        public static final int ID_360 = 2131624296;
        public static final int ID_331 = 2131624267;
        public static final int ID_207 = 2131624143;
        public static final int ID_238 = 2131624174;
        public static final int ID_295 = 2131624231;
        public static final int ID_329 = 2131624265;
        public static final int ID_299 = 2131624235;
        public static final int ID_195 = 2131624131;
        public static final int ID_339 = 2131624275;
        public static final int ID_337 = 2131624273;
        public static final int ID_298 = 2131624234;
        public static final int ID_86 = 2131624022;
        public static final int ID_141 = 2131624077;
        public static final int ID_231 = 2131624167;
        public static final int ID_88 = 2131624024;
        public static final int ID_302 = 2131624238;
        public static final int ID_136 = 2131624072;
        public static final int ID_111 = 2131624047;
        public static final int ID_340 = 2131624276;
        public static final int ID_316 = 2131624252;
        public static final int ID_32 = 2131623968;
        public static final int ID_184 = 2131624120;
        public static final int ID_330 = 2131624266;
        public static final int ID_23 = 2131623959;
        public static final int ID_197 = 2131624133;
        public static final int ID_96 = 2131624032;
        public static final int ID_183 = 2131624119;
        public static final int ID_346 = 2131624282;
        public static final int ID_91 = 2131624027;
        public static final int ID_320 = 2131624256;
        public static final int ID_283 = 2131624219;
        public static final int ID_374 = 2131624310;
        public static final int ID_354 = 2131624290;
        public static final int ID_212 = 2131624148;
        public static final int ID_270 = 2131624206;
        public static final int ID_64 = 2131624000;
        public static final int ID_37 = 2131623973;
        public static final int ID_334 = 2131624270;
        public static final int ID_35 = 2131623971;
        public static final int ID_140 = 2131624076;
        public static final int ID_9 = 2131623945;
        public static final int ID_312 = 2131624248;
        public static final int ID_211 = 2131624147;
        public static final int ID_174 = 2131624110;
        public static final int ID_144 = 2131624080;
        public static final int ID_229 = 2131624165;
        public static final int ID_34 = 2131623970;
        public static final int ID_22 = 2131623958;
        public static final int ID_373 = 2131624309;
        public static final int ID_335 = 2131624271;
        public static final int ID_180 = 2131624116;
        public static final int ID_218 = 2131624154;
        public static final int ID_313 = 2131624249;
        public static final int ID_117 = 2131624053;
        public static final int ID_149 = 2131624085;
        public static final int ID_173 = 2131624109;
        public static final int ID_29 = 2131623965;
        public static final int ID_380 = 2131624316;
        public static final int ID_147 = 2131624083;
        public static final int ID_278 = 2131624214;
        public static final int ID_24 = 2131623960;

        /**
         * Private constructor with no callers. Ids holds static fields only.
         */
        private Ids() {
        }
    }

    /**
     * One constant on the base 2131755008 = 32528 * 65536. No group in R2 uses quotient 32527,
     * which would lie between Ids and Plurals, so the bases do not stay consecutive at this point.
     */
    public static final class Plurals {
        /**
         * Suffix 0, so the value is the base. 2131755008 − 2131623936 = 131072, which is two steps
         * of 65536.
         */
        public static final int PLURAL_0 = 2131755008;

        /**
         * Private constructor, not called in R2.
         */
        private Plurals() {
        }
    }

    // Attribute arrays; STYLEABLE_k_i is the position of entry i within STYLEABLE_k.
    public static final class Styleables {
        /**
         * Index constants hold plain positions, not base + suffix values. Here 79 selects
         * STYLEABLE_14[79], which is 2130903235. Like the other scalars this is a compile-time
         * constant, so reading it does not initialize Styleables; reading one of the array fields
         * does.
         */
        public static final int STYLEABLE_14_79 = 79;
        /**
         * Selects STYLEABLE_0[13], which is 2130903204. STYLEABLE_0 has 29 entries, so its valid
         * positions are 0 to 28.
         */
        public static final int STYLEABLE_0_13 = 13;
        /**
         * Selects STYLEABLE_22[0], which is 2130903192. This is also the array's smallest entry,
         * because each array lists its values in ascending order.
         */
        public static final int STYLEABLE_22_0 = 0;
        public static final int STYLEABLE_12_6 = 6;
        /**
         * Selects STYLEABLE_43[25], which is 2130903327. STYLEABLE_43 has 30 entries, so its valid
         * positions are 0 to 29.
         */
        public static final int STYLEABLE_43_25 = 25;
        public static final int STYLEABLE_23_4 = 4;
        /**
         * STYLEABLE_21_4 and STYLEABLE_23_4 both equal 4 but name different arrays:
         * STYLEABLE_21[4] is 2130903176 and STYLEABLE_23[4] is 16844144. Using an index with the
         * wrong array raises no error while the position is in range; it simply reads another
         * entry.
         */
        public static final int STYLEABLE_21_4 = 4;
        public static final int STYLEABLE_37_15 = 15;
        public static final int STYLEABLE_43_6 = 6;
        public static final int STYLEABLE_23_0 = 0;
        public static final int STYLEABLE_23_7 = 7;
        /**
         * Selects STYLEABLE_41[10], which is 2130903317. STYLEABLE_41 has 14 entries, so its
         * highest index constant is STYLEABLE_41_13.
         */
        public static final int STYLEABLE_41_10 = 10;
        public static final int STYLEABLE_14_81 = 81;
        public static final int STYLEABLE_44_4 = 4;
        /**
         * This is the last position of STYLEABLE_43, holding 2130903331. The value 29 is the
         * array's 30 entries minus one.
         */
        public static final int STYLEABLE_43_29 = 29;
        public static final int STYLEABLE_14_60 = 60;
        public static final int STYLEABLE_0_17 = 17;
        public static final int STYLEABLE_14_58 = 58;
        /**
         * Selects STYLEABLE_20[1], which is 2130903220. Positions 1 to 6 of that array hold the
         * consecutive numbers 2130903220 to 2130903225.
         */
        public static final int STYLEABLE_20_1 = 1;
        public static final int STYLEABLE_31_4 = 4;
        public static final int STYLEABLE_0_9 = 9;
        public static final int STYLEABLE_41_7 = 7;
        public static final int STYLEABLE_39_3 = 3;
        public static final int STYLEABLE_32_21 = 21;
        public static final int STYLEABLE_12_3 = 3;
        /**
         * Within STYLEABLE_14, which has 127 entries, position 125 holds 2130903352. Applied to
         * STYLEABLE_0, which has 29 entries, the same index would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final int STYLEABLE_14_125 = 125;
        public static final int STYLEABLE_14_29 = 29;
        public static final int STYLEABLE_33_3 = 3;
        public static final int STYLEABLE_14_69 = 69;
        public static final int STYLEABLE_14_95 = 95;
        public static final int STYLEABLE_12_0 = 0;
        /**
         * Selects STYLEABLE_6[1], which is 2130903105. It is the first of the array's larger
         * values and follows the one smaller entry, 16842994, at position 0.
         */
        public static final int STYLEABLE_6_1 = 1;
        public static final int STYLEABLE_13_18 = 18;
        public static final int STYLEABLE_41_4 = 4;
        public static final int STYLEABLE_14_83 = 83;
        public static final int STYLEABLE_43_13 = 13;
        public static final int STYLEABLE_14_14 = 14;
        public static final int STYLEABLE_14_56 = 56;
        public static final int STYLEABLE_14_115 = 115;
        public static final int STYLEABLE_13_2 = 2;
        /**
         * Selects STYLEABLE_9[1], which is 16843849. All four entries of STYLEABLE_9 are below
         * 2130771968, so none equals an R2 group constant.
         */
        public static final int STYLEABLE_9_1 = 1;
        public static final int STYLEABLE_42_9 = 9;
        public static final int STYLEABLE_17_0 = 0;
        public static final int STYLEABLE_14_47 = 47;
        public static final int STYLEABLE_14_9 = 9;
        public static final int STYLEABLE_29_1 = 1;
        public static final int STYLEABLE_13_0 = 0;
        public static final int STYLEABLE_14_5 = 5;
        public static final int STYLEABLE_16_11 = 11;
        public static final int STYLEABLE_20_2 = 2;
        /**
         * Selects STYLEABLE_48[3], which is 2130903146, the largest of the twelve numbers shared
         * out among STYLEABLE_47, STYLEABLE_48 and STYLEABLE_49.
         */
        public static final int STYLEABLE_48_3 = 3;
        public static final int STYLEABLE_21_6 = 6;
        public static final int STYLEABLE_18_3 = 3;
        public static final int STYLEABLE_20_4 = 4;
        public static final int STYLEABLE_12_5 = 5;
        public static final int STYLEABLE_23_8 = 8;
        public static final int STYLEABLE_39_5 = 5;
        /**
         * Selects STYLEABLE_46[0], which is 16842960. The same number is STYLEABLE_8[0] and
         * STYLEABLE_24[1], so each array needs its own index constant for it.
         */
        public static final int STYLEABLE_46_0 = 0;
        public static final int STYLEABLE_39_4 = 4;
        public static final int STYLEABLE_12_1 = 1;
        public static final int STYLEABLE_14_116 = 116;
        public static final int STYLEABLE_32_17 = 17;
        public static final int STYLEABLE_12_2 = 2;
        public static final int STYLEABLE_16_7 = 7;
        public static final int STYLEABLE_43_18 = 18;
        public static final int STYLEABLE_0_24 = 24;
        public static final int STYLEABLE_14_51 = 51;
        public static final int STYLEABLE_14_65 = 65;
        /**
         * Selects STYLEABLE_38[0], which is 16842930. STYLEABLE_38 has five entries, and its only
         * large one, 2130903261, sits last at position 4.
         */
        public static final int STYLEABLE_38_0 = 0;
        public static final int STYLEABLE_30_1 = 1;
        public static final int STYLEABLE_42_2 = 2;
        public static final int STYLEABLE_43_27 = 27;
        public static final int STYLEABLE_14_57 = 57;
        public static final int STYLEABLE_19_1 = 1;
        public static final int STYLEABLE_11_3 = 3;
        public static final int STYLEABLE_28_0 = 0;
        public static final int STYLEABLE_8_1 = 1;
        public static final int STYLEABLE_11_0 = 0;
        public static final int STYLEABLE_41_12 = 12;
        public static final int STYLEABLE_14_25 = 25;
        public static final int STYLEABLE_14_11 = 11;
        public static final int STYLEABLE_23_5 = 5;
        public static final int STYLEABLE_26_8 = 8;
        public static final int STYLEABLE_41_1 = 1;
        public static final int STYLEABLE_18_1 = 1;
        public static final int STYLEABLE_0_4 = 4;
        public static final int STYLEABLE_38_2 = 2;
        public static final int STYLEABLE_6_6 = 6;
        public static final int STYLEABLE_45_2 = 2;
        /**
         * Selects STYLEABLE_7[0], which is 16843036. STYLEABLE_39_0 selects the same number from
         * STYLEABLE_39.
         */
        public static final int STYLEABLE_7_0 = 0;
        public static final int STYLEABLE_43_19 = 19;
        public static final int STYLEABLE_36_1 = 1;
        public static final int STYLEABLE_33_5 = 5;
        public static final int STYLEABLE_7_2 = 2;
        /**
         * Selects STYLEABLE_43[5], which is 2130903149. The same number appears at STYLEABLE_0[3],
         * so a shared value can sit at different positions in different arrays.
         */
        public static final int STYLEABLE_43_5 = 5;
        public static final int STYLEABLE_14_21 = 21;
        public static final int STYLEABLE_32_7 = 7;
        public static final int STYLEABLE_20_0 = 0;
        public static final int STYLEABLE_14_18 = 18;
        public static final int STYLEABLE_14_75 = 75;
        public static final int STYLEABLE_14_78 = 78;
        /**
         * Selects STYLEABLE_14[0], which is 16842839. The two smaller values fill positions 0 and
         * 1, and the larger values start at position 2 with 2130903040.
         */
        public static final int STYLEABLE_14_0 = 0;
        public static final int STYLEABLE_32_15 = 15;
        public static final int STYLEABLE_14_120 = 120;
        public static final int STYLEABLE_14_110 = 110;
        public static final int STYLEABLE_14_20 = 20;
        /**
         * STYLEABLE_1 has one entry, so 0 is its only valid index. STYLEABLE_20 and STYLEABLE_29
         * also start with 16842931, and each reads it through its own index-0 constant.
         */
        public static final int STYLEABLE_1_0 = 0;
        public static final int STYLEABLE_0_10 = 10;
        public static final int STYLEABLE_16_5 = 5;
        public static final int STYLEABLE_13_16 = 16;
        public static final int STYLEABLE_35_0 = 0;
        public static final int STYLEABLE_32_1 = 1;
        public static final int STYLEABLE_10_3 = 3;
        public static final int STYLEABLE_32_8 = 8;
        public static final int STYLEABLE_48_0 = 0;
        public static final int STYLEABLE_32_14 = 14;
        public static final int STYLEABLE_22_3 = 3;
        public static final int STYLEABLE_14_16 = 16;
        /**
         * Selects STYLEABLE_5[0], which is 2130903188. STYLEABLE_5_1 selects the array's other
         * entry, 2130903214.
         */
        public static final int STYLEABLE_5_0 = 0;
        public static final int STYLEABLE_42_10 = 10;
        public static final int STYLEABLE_13_20 = 20;
        public static final int STYLEABLE_21_7 = 7;
        public static final int STYLEABLE_37_16 = 16;
        public static final int STYLEABLE_14_23 = 23;
        public static final int STYLEABLE_14_114 = 114;
        public static final int STYLEABLE_14_55 = 55;
        public static final int STYLEABLE_34_1 = 1;
        public static final int STYLEABLE_38_4 = 4;
        public static final int STYLEABLE_14_76 = 76;
        public static final int STYLEABLE_48_2 = 2;
        public static final int STYLEABLE_14_67 = 67;
        public static final int STYLEABLE_43_11 = 11;
        public static final int STYLEABLE_32_19 = 19;
        public static final int STYLEABLE_26_0 = 0;
        public static final int STYLEABLE_13_11 = 11;
        public static final int STYLEABLE_42_11 = 11;
        public static final int STYLEABLE_9_0 = 0;
        public static final int STYLEABLE_41_2 = 2;
        public static final int STYLEABLE_14_36 = 36;
        public static final int STYLEABLE_41_3 = 3;
        public static final int STYLEABLE_33_1 = 1;
        public static final int STYLEABLE_14_45 = 45;
        public static final int STYLEABLE_14_109 = 109;
        public static final int STYLEABLE_42_8 = 8;
        public static final int STYLEABLE_10_0 = 0;
        public static final int STYLEABLE_0_27 = 27;
        public static final int STYLEABLE_22_1 = 1;
        public static final int STYLEABLE_0_12 = 12;
        public static final int STYLEABLE_0_14 = 14;
        public static final int STYLEABLE_13_17 = 17;
        public static final int STYLEABLE_34_0 = 0;
        public static final int STYLEABLE_16_8 = 8;
        public static final int STYLEABLE_32_16 = 16;
        public static final int STYLEABLE_13_4 = 4;
        public static final int STYLEABLE_0_25 = 25;
        public static final int STYLEABLE_13_14 = 14;
        public static final int STYLEABLE_42_0 = 0;
        public static final int STYLEABLE_42_12 = 12;
        public static final int STYLEABLE_26_2 = 2;
        public static final int STYLEABLE_23_9 = 9;
        public static final int STYLEABLE_14_123 = 123;
        public static final int STYLEABLE_16_3 = 3;
        public static final int STYLEABLE_13_12 = 12;
        public static final int STYLEABLE_14_91 = 91;
        public static final int STYLEABLE_26_5 = 5;
        public static final int STYLEABLE_37_4 = 4;
        public static final int STYLEABLE_47_5 = 5;
        public static final int STYLEABLE_32_0 = 0;
        public static final int STYLEABLE_33_2 = 2;
        public static final int STYLEABLE_0_6 = 6;
        public static final int STYLEABLE_32_20 = 20;
        public static final int STYLEABLE_16_2 = 2;
        /**
         * Selects STYLEABLE_4[0], which is 2130903091, the same as STYLEABLE_0[0]. Position 1 also
         * matches. From position 2 on the arrays differ: STYLEABLE_4[2] is 2130903121, while
         * STYLEABLE_0[2] is 2130903093.
         */
        public static final int STYLEABLE_4_0 = 0;
        public static final int STYLEABLE_39_2 = 2;
        public static final int STYLEABLE_27_0 = 0;
        public static final int STYLEABLE_14_86 = 86;
        public static final int STYLEABLE_14_100 = 100;
        public static final int STYLEABLE_26_1 = 1;
        public static final int STYLEABLE_33_8 = 8;
        public static final int STYLEABLE_6_7 = 7;
        public static final int STYLEABLE_28_2 = 2;
        public static final int STYLEABLE_43_23 = 23;
        public static final int STYLEABLE_16_9 = 9;
        public static final int STYLEABLE_44_0 = 0;
        public static final int STYLEABLE_14_96 = 96;
        public static final int STYLEABLE_14_84 = 84;
        public static final int STYLEABLE_12_4 = 4;
        public static final int STYLEABLE_43_8 = 8;
        public static final int STYLEABLE_28_7 = 7;
        public static final int STYLEABLE_14_105 = 105;
        public static final int STYLEABLE_6_5 = 5;
        public static final int STYLEABLE_19_0 = 0;
        public static final int STYLEABLE_37_10 = 10;
        public static final int STYLEABLE_0_1 = 1;
        public static final int STYLEABLE_0_5 = 5;
        public static final int STYLEABLE_21_0 = 0;
        public static final int STYLEABLE_7_1 = 1;
        public static final int STYLEABLE_37_1 = 1;
        public static final int STYLEABLE_28_8 = 8;
        public static final int STYLEABLE_32_22 = 22;
        public static final int STYLEABLE_13_7 = 7;
        public static final int STYLEABLE_14_42 = 42;
        public static final int STYLEABLE_14_66 = 66;
        public static final int STYLEABLE_14_49 = 49;
        public static final int STYLEABLE_14_46 = 46;
        public static final int STYLEABLE_37_6 = 6;
        public static final int STYLEABLE_25_0 = 0;
        public static final int STYLEABLE_0_15 = 15;
        public static final int STYLEABLE_42_13 = 13;
        public static final int STYLEABLE_14_94 = 94;
        public static final int STYLEABLE_32_2 = 2;
        public static final int STYLEABLE_14_54 = 54;
        public static final int STYLEABLE_45_1 = 1;
        public static final int STYLEABLE_14_113 = 113;
        public static final int STYLEABLE_14_41 = 41;
        public static final int STYLEABLE_47_4 = 4;
        public static final int STYLEABLE_32_6 = 6;
        /**
         * This is the final position of STYLEABLE_14, holding 2130903353, the largest number in
         * any Styleables array.
         */
        public static final int STYLEABLE_14_126 = 126;
        public static final int STYLEABLE_14_13 = 13;
        public static final int STYLEABLE_33_7 = 7;
        public static final int STYLEABLE_41_11 = 11;
        public static final int STYLEABLE_18_2 = 2;
        public static final int STYLEABLE_16_12 = 12;
        public static final int STYLEABLE_14_107 = 107;
        public static final int STYLEABLE_17_1 = 1;
        public static final int STYLEABLE_32_9 = 9;
        public static final int STYLEABLE_0_20 = 20;
        public static final int STYLEABLE_14_122 = 122;
        public static final int STYLEABLE_0_18 = 18;
        public static final int STYLEABLE_14_88 = 88;
        public static final int STYLEABLE_47_1 = 1;
        public static final int STYLEABLE_48_1 = 1;
        public static final int STYLEABLE_14_92 = 92;
        public static final int STYLEABLE_42_15 = 15;
        public static final int STYLEABLE_31_5 = 5;
        public static final int STYLEABLE_44_2 = 2;
        public static final int STYLEABLE_42_14 = 14;
        /**
         * Selects STYLEABLE_6[0], which is 16842994, the array's only entry below 2130771968.
         * STYLEABLE_46[1] holds the same number.
         */
        public static final int STYLEABLE_6_0 = 0;
        public static final int STYLEABLE_43_24 = 24;
        public static final int STYLEABLE_14_48 = 48;
        public static final int STYLEABLE_43_26 = 26;
        public static final int STYLEABLE_43_17 = 17;
        public static final int STYLEABLE_9_3 = 3;
        public static final int STYLEABLE_14_50 = 50;
        public static final int STYLEABLE_2_0 = 0;
        /**
         * Selects STYLEABLE_0[3], which is 2130903149, the same number that STYLEABLE_43_5 selects
         * in STYLEABLE_43. The two constants cannot replace each other, because 3 and 5 are
         * positions in different arrays.
         */
        public static final int STYLEABLE_0_3 = 3;
        public static final int STYLEABLE_31_1 = 1;
        public static final int STYLEABLE_14_72 = 72;
        public static final int STYLEABLE_39_0 = 0;
        public static final int STYLEABLE_14_15 = 15;
        public static final int STYLEABLE_23_3 = 3;
        public static final int STYLEABLE_41_5 = 5;
        public static final int STYLEABLE_43_9 = 9;
        public static final int STYLEABLE_5_1 = 1;
        public static final int STYLEABLE_32_18 = 18;
        public static final int STYLEABLE_24_1 = 1;
        public static final int STYLEABLE_14_124 = 124;
        public static final int STYLEABLE_14_4 = 4;
        public static final int STYLEABLE_43_4 = 4;
        public static final int STYLEABLE_14_6 = 6;
        public static final int STYLEABLE_14_112 = 112;
        public static final int STYLEABLE_32_11 = 11;
        public static final int STYLEABLE_37_11 = 11;
        public static final int STYLEABLE_14_2 = 2;
        public static final int STYLEABLE_37_12 = 12;
        public static final int STYLEABLE_14_106 = 106;
        public static final int STYLEABLE_4_4 = 4;
        public static final int STYLEABLE_14_82 = 82;
        public static final int STYLEABLE_14_53 = 53;
        public static final int STYLEABLE_0_7 = 7;
        public static final int STYLEABLE_32_12 = 12;
        public static final int STYLEABLE_14_28 = 28;
        public static final int STYLEABLE_0_0 = 0;
        public static final int STYLEABLE_14_27 = 27;
        public static final int STYLEABLE_31_2 = 2;
        public static final int STYLEABLE_37_7 = 7;
        public static final int STYLEABLE_44_1 = 1;
        public static final int STYLEABLE_14_98 = 98;
        public static final int STYLEABLE_16_10 = 10;
        public static final int STYLEABLE_34_2 = 2;
        public static final int STYLEABLE_14_59 = 59;
        public static final int STYLEABLE_14_24 = 24;
        public static final int STYLEABLE_11_1 = 1;
        public static final int STYLEABLE_26_10 = 10;
        public static final int STYLEABLE_0_2 = 2;
        public static final int STYLEABLE_43_3 = 3;
        public static final int STYLEABLE_43_15 = 15;
        public static final int STYLEABLE_11_2 = 2;
        public static final int STYLEABLE_14_44 = 44;
        public static final int STYLEABLE_13_13 = 13;
        public static final int STYLEABLE_4_5 = 5;
        public static final int STYLEABLE_13_9 = 9;
        public static final int STYLEABLE_42_4 = 4;
        public static final int STYLEABLE_14_8 = 8;
        public static final int STYLEABLE_25_1 = 1;
        public static final int STYLEABLE_37_2 = 2;
        public static final int STYLEABLE_22_2 = 2;
        public static final int STYLEABLE_13_5 = 5;
        public static final int STYLEABLE_37_0 = 0;
        public static final int STYLEABLE_28_1 = 1;
        public static final int STYLEABLE_16_1 = 1;
        public static final int STYLEABLE_6_2 = 2;
        public static final int STYLEABLE_14_99 = 99;
        public static final int STYLEABLE_14_12 = 12;
        public static final int STYLEABLE_14_35 = 35;
        public static final int STYLEABLE_42_1 = 1;
        public static final int STYLEABLE_32_3 = 3;
        /**
         * Selects STYLEABLE_49[0], which is 2130903139. The array has two entries, so
         * STYLEABLE_49_1 is its last valid index.
         */
        public static final int STYLEABLE_49_0 = 0;
        public static final int STYLEABLE_14_62 = 62;
        public static final int STYLEABLE_14_61 = 61;
        public static final int STYLEABLE_42_6 = 6;
        public static final int STYLEABLE_14_68 = 68;
        public static final int STYLEABLE_18_0 = 0;
        public static final int STYLEABLE_9_2 = 2;
        public static final int STYLEABLE_14_22 = 22;
        /**
         * Selects STYLEABLE_13[10], which is 2130903177. Position 9 holds 2130903175, so the array
         * skips 2130903176 even though the entries are ascending.
         */
        public static final int STYLEABLE_13_10 = 10;
        public static final int STYLEABLE_14_93 = 93;
        public static final int STYLEABLE_7_4 = 4;
        public static final int STYLEABLE_0_19 = 19;
        public static final int STYLEABLE_27_1 = 1;
        public static final int STYLEABLE_23_2 = 2;
        public static final int STYLEABLE_41_13 = 13;
        public static final int STYLEABLE_41_6 = 6;
        public static final int STYLEABLE_14_43 = 43;
        public static final int STYLEABLE_41_0 = 0;
        public static final int STYLEABLE_33_4 = 4;
        public static final int STYLEABLE_46_1 = 1;
        public static final int STYLEABLE_17_2 = 2;
        public static final int STYLEABLE_26_4 = 4;
        public static final int STYLEABLE_14_33 = 33;
        public static final int STYLEABLE_43_22 = 22;
        public static final int STYLEABLE_22_6 = 6;
        public static final int STYLEABLE_0_26 = 26;
        public static final int STYLEABLE_21_1 = 1;
        public static final int STYLEABLE_14_104 = 104;
        public static final int STYLEABLE_14_89 = 89;
        public static final int STYLEABLE_14_90 = 90;
        public static final int STYLEABLE_16_6 = 6;
        public static final int STYLEABLE_31_0 = 0;
        public static final int STYLEABLE_13_15 = 15;
        public static final int STYLEABLE_14_118 = 118;
        public static final int STYLEABLE_16_4 = 4;
        /**
         * Selects STYLEABLE_7[3], which is 16843158. STYLEABLE_39 holds the same six numbers in
         * the same order, so STYLEABLE_39_3 yields the same value. The two are still separate
         * array objects, so a write into one does not appear in the other.
         */
        public static final int STYLEABLE_7_3 = 3;
        public static final int STYLEABLE_14_17 = 17;
        public static final int STYLEABLE_32_5 = 5;
        public static final int STYLEABLE_43_10 = 10;
        public static final int STYLEABLE_28_3 = 3;
        public static final int STYLEABLE_14_103 = 103;
        public static final int STYLEABLE_14_80 = 80;
        public static final int STYLEABLE_14_117 = 117;
        /**
         * Selects STYLEABLE_13[19], which is 2130903301, the number STYLEABLE_42_14 selects in
         * STYLEABLE_42. The last four entries of the two arrays match, but they start at position
         * 16 in STYLEABLE_13 and at position 12 in STYLEABLE_42.
         */
        public static final int STYLEABLE_13_19 = 19;
        public static final int STYLEABLE_43_7 = 7;
        public static final int STYLEABLE_43_1 = 1;
        public static final int STYLEABLE_24_2 = 2;
        public static final int STYLEABLE_37_8 = 8;
        public static final int STYLEABLE_20_6 = 6;
        public static final int STYLEABLE_14_40 = 40;
        public static final int STYLEABLE_10_2 = 2;
        public static final int STYLEABLE_20_5 = 5;
        public static final int STYLEABLE_42_7 = 7;
        public static final int STYLEABLE_38_3 = 3;
        public static final int STYLEABLE_14_77 = 77;
        public static final int STYLEABLE_29_3 = 3;
        public static final int STYLEABLE_6_3 = 3;
        /**
         * STYLEABLE_40 holds only 16843161, so 0 is its sole index. The same number is
         * STYLEABLE_8[1] and STYLEABLE_9[0].
         */
        public static final int STYLEABLE_40_0 = 0;
        public static final int STYLEABLE_45_0 = 0;
        public static final int STYLEABLE_47_0 = 0;
        public static final int STYLEABLE_16_0 = 0;
        public static final int STYLEABLE_14_63 = 63;
        public static final int STYLEABLE_49_1 = 1;
        public static final int STYLEABLE_14_32 = 32;
        public static final int STYLEABLE_20_3 = 3;
        public static final int STYLEABLE_37_5 = 5;
        public static final int STYLEABLE_37_13 = 13;
        public static final int STYLEABLE_4_2 = 2;
        public static final int STYLEABLE_6_4 = 4;
        public static final int STYLEABLE_13_6 = 6;
        public static final int STYLEABLE_14_10 = 10;
        public static final int STYLEABLE_0_16 = 16;
        public static final int STYLEABLE_42_3 = 3;
        public static final int STYLEABLE_23_6 = 6;
        public static final int STYLEABLE_36_0 = 0;
        public static final int STYLEABLE_43_2 = 2;
        public static final int STYLEABLE_14_52 = 52;
        public static final int STYLEABLE_14_38 = 38;
        public static final int STYLEABLE_7_5 = 5;
        public static final int STYLEABLE_14_3 = 3;
        public static final int STYLEABLE_8_0 = 0;
        public static final int STYLEABLE_14_111 = 111;
        public static final int STYLEABLE_32_13 = 13;
        public static final int STYLEABLE_14_19 = 19;
        public static final int STYLEABLE_26_7 = 7;
        public static final int STYLEABLE_22_5 = 5;
        public static final int STYLEABLE_0_11 = 11;
        public static final int STYLEABLE_4_3 = 3;
        public static final int STYLEABLE_32_10 = 10;
        public static final int STYLEABLE_28_6 = 6;
        public static final int STYLEABLE_14_97 = 97;
        /**
         * STYLEABLE_15 holds only 2130903080, so this is its sole index.
         */
        public static final int STYLEABLE_15_0 = 0;
        public static final int STYLEABLE_43_21 = 21;
        public static final int STYLEABLE_28_4 = 4;
        public static final int STYLEABLE_21_3 = 3;
        public static final int STYLEABLE_14_85 = 85;
        public static final int STYLEABLE_29_2 = 2;
        public static final int STYLEABLE_21_2 = 2;
        public static final int STYLEABLE_43_0 = 0;
        public static final int STYLEABLE_14_31 = 31;
        public static final int STYLEABLE_14_121 = 121;
        public static final int STYLEABLE_43_20 = 20;
        public static final int STYLEABLE_47_2 = 2;
        public static final int STYLEABLE_13_1 = 1;
        /**
         * Selects STYLEABLE_24[0], which is 16842755, also at STYLEABLE_25[0]. The arrays then
         * diverge: 16842961 sits at STYLEABLE_24[2] but at STYLEABLE_25[1], because STYLEABLE_25
         * lacks 16842960.
         */
        public static final int STYLEABLE_24_0 = 0;
        public static final int STYLEABLE_14_26 = 26;
        public static final int STYLEABLE_14_1 = 1;
        public static final int STYLEABLE_30_0 = 0;
        public static final int STYLEABLE_26_9 = 9;
        public static final int STYLEABLE_37_9 = 9;
        public static final int STYLEABLE_14_74 = 74;
        public static final int STYLEABLE_28_5 = 5;
        public static final int STYLEABLE_0_22 = 22;
        public static final int STYLEABLE_46_2 = 2;
        public static final int STYLEABLE_43_14 = 14;
        public static final int STYLEABLE_14_87 = 87;
        public static final int STYLEABLE_13_8 = 8;
        public static final int STYLEABLE_14_73 = 73;
        public static final int STYLEABLE_31_3 = 3;
        public static final int STYLEABLE_13_3 = 3;
        public static final int STYLEABLE_26_11 = 11;
        public static final int STYLEABLE_23_1 = 1;
        public static final int STYLEABLE_33_0 = 0;
        public static final int STYLEABLE_32_4 = 4;
        public static final int STYLEABLE_14_102 = 102;
        public static final int STYLEABLE_39_1 = 1;
        public static final int STYLEABLE_21_5 = 5;
        public static final int STYLEABLE_38_1 = 1;
        public static final int STYLEABLE_10_1 = 1;
        public static final int STYLEABLE_4_1 = 1;
        public static final int STYLEABLE_42_5 = 5;
        public static final int STYLEABLE_14_30 = 30;
        public static final int STYLEABLE_0_8 = 8;
        public static final int STYLEABLE_26_3 = 3;
        public static final int STYLEABLE_14_101 = 101;
        public static final int STYLEABLE_14_71 = 71;
        public static final int STYLEABLE_14_34 = 34;
        public static final int STYLEABLE_14_119 = 119;
        public static final int STYLEABLE_44_3 = 3;
        public static final int STYLEABLE_0_21 = 21;
        public static final int STYLEABLE_41_8 = 8;
        public static final int STYLEABLE_43_28 = 28;
        public static final int STYLEABLE_29_0 = 0;
        public static final int STYLEABLE_37_14 = 14;
        public static final int STYLEABLE_14_64 = 64;
        public static final int STYLEABLE_14_108 = 108;
        public static final int STYLEABLE_43_12 = 12;
        public static final int STYLEABLE_26_6 = 6;
        public static final int STYLEABLE_41_9 = 9;
        public static final int STYLEABLE_47_3 = 3;
        public static final int STYLEABLE_37_3 = 3;
        public static final int STYLEABLE_14_7 = 7;
        public static final int STYLEABLE_14_39 = 39;
        public static final int STYLEABLE_14_70 = 70;
        /**
         * This is the last position of STYLEABLE_0, holding 2130903332. It is 28 because that
         * array has 29 entries.
         */
        public static final int STYLEABLE_0_28 = 28;
        public static final int STYLEABLE_33_6 = 6;
        public static final int STYLEABLE_14_37 = 37;
        public static final int STYLEABLE_22_4 = 4;
        public static final int STYLEABLE_43_16 = 16;
        /**
         * Selects STYLEABLE_0[23], which is 2130903264. The preceding position, 22, holds
         * 2130903261.
         */
        public static final int STYLEABLE_0_23 = 23;

        /**
         * Has 29 entries, all between 2130903091 and 2130903332, in ascending order. Each position
         * is named by a STYLEABLE_0_i constant, so inserting or removing a number shifts every
         * later entry and leaves those constants naming different entries. final fixes only the
         * field, not the elements, so any write into an element is seen by every reader of this
         * array.
         */
        public static final int[] STYLEABLE_0 = {2130903091, 2130903092, 2130903093, 2130903149, 2130903150, 2130903151,
                2130903152, 2130903153, 2130903154, 2130903162, 2130903167, 2130903168, 2130903187, 2130903204,
                2130903205, 2130903206, 2130903207, 2130903208, 2130903213, 2130903216, 2130903242, 2130903250,
                2130903261, 2130903264, 2130903265, 2130903292, 2130903295, 2130903323, 2130903332};
        /**
         * Has one entry, 16842931. Divided by 65536 it gives quotient 257, far below every R2
         * group base, so it equals no group constant here.
         */
        public static final int[] STYLEABLE_1 = {16842931};
        /**
         * Has one entry, 16843071, which is also STYLEABLE_16[0].
         */
        public static final int[] STYLEABLE_2 = {16843071};
        /**
         * Has zero length. Any index into it throws ArrayIndexOutOfBoundsException, a loop over it
         * runs zero times, and no STYLEABLE_3_i constant exists.
         */
        public static final int[] STYLEABLE_3 = new int[0];
        /**
         * Has six entries between 2130903091 and 2130903332. It shares its first two numbers and
         * its last two (2130903295, 2130903332) with STYLEABLE_0, at positions that differ from
         * STYLEABLE_0's.
         */
        public static final int[] STYLEABLE_4 = {2130903091, 2130903092, 2130903121, 2130903204, 2130903295, 2130903332};
        /**
         * Has two entries, both at or above 2130903040, with no smaller values in front of them.
         */
        public static final int[] STYLEABLE_5 = {2130903188, 2130903214};
        /**
         * Has eight entries: one smaller value, 16842994, at position 0 and seven larger ones
         * after it, in ascending order. Indexes STYLEABLE_6_0 to STYLEABLE_6_7 cover every
         * position.
         */
        public static final int[] STYLEABLE_6 = {16842994, 2130903105, 2130903106, 2130903231, 2130903232, 2130903247,
                2130903281, 2130903282};
        /**
         * Has six entries, all below 2130771968, in ascending order. STYLEABLE_39 is built from
         * the same literal list but is a distinct array object.
         */
        public static final int[] STYLEABLE_7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        /**
         * Has two entries, 16842960 and 16843161. Each also appears in other arrays (STYLEABLE_46,
         * and STYLEABLE_9 or STYLEABLE_40) at other positions.
         */
        public static final int[] STYLEABLE_8 = {16842960, 16843161};
        /**
         * Has four entries, all smaller values. 16843161 comes first, and 16843849 to 16843851
         * follow as consecutive numbers.
         */
        public static final int[] STYLEABLE_9 = {16843161, 16843849, 16843850, 16843851};
        /**
         * Has one smaller value at position 0, followed by three larger ones: 2130903287,
         * 2130903321, 2130903322.
         */
        public static final int[] STYLEABLE_10 = {16843033, 2130903287, 2130903321, 2130903322};
        /**
         * Has 16843074 at position 0, the same number as STYLEABLE_41[2]. Three consecutive larger
         * values follow, 2130903318 to 2130903320.
         */
        public static final int[] STYLEABLE_11 = {16843074, 2130903318, 2130903319, 2130903320};
        /**
         * Has seven entries, all smaller values. It contains two runs of consecutive numbers,
         * 16843117 to 16843120 and 16843666 to 16843667.
         */
        public static final int[] STYLEABLE_12 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        /**
         * Has 21 entries, so its index constants reach STYLEABLE_13_20. Position 0 holds 16842804,
         * the same number as STYLEABLE_12[0]. The remaining twenty are larger values in ascending
         * order.
         */
        public static final int[] STYLEABLE_13 = {16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090,
                2130903172, 2130903173, 2130903174, 2130903175, 2130903177, 2130903178, 2130903179, 2130903180,
                2130903189, 2130903191, 2130903200, 2130903218, 2130903226, 2130903301, 2130903312};
        /**
         * The largest array, with 127 entries and indexes 0 to 126. Two smaller values come first,
         * then 125 larger ones from 2130903040 to 2130903353 in ascending order. Because positions
         * here run past 100, an index constant meant for another array will often exceed that
         * other array's length.
         */
        public static final int[] STYLEABLE_14 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
                2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051,
                2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060,
                2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068,
                2130903069, 2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078,
                2130903079, 2130903085, 2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102,
                2130903107, 2130903108, 2130903118, 2130903119, 2130903125, 2130903126, 2130903127, 2130903128,
                2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903160, 2130903164,
                2130903165, 2130903166, 2130903169, 2130903171, 2130903182, 2130903183, 2130903184, 2130903185,
                2130903186, 2130903206, 2130903212, 2130903227, 2130903228, 2130903229, 2130903230, 2130903233,
                2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241,
                2130903257, 2130903258, 2130903259, 2130903260, 2130903262, 2130903268, 2130903269, 2130903270,
                2130903271, 2130903274, 2130903275, 2130903276, 2130903277, 2130903284, 2130903285, 2130903299,
                2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309,
                2130903310, 2130903311, 2130903333, 2130903334, 2130903335, 2130903336, 2130903342, 2130903344,
                2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352,
                2130903353};
        /**
         * Has one entry, 2130903080, read through STYLEABLE_15_0.
         */
        public static final int[] STYLEABLE_15 = {2130903080};
        /**
         * Has thirteen entries: two smaller values, 16843071 and 16843072, then eleven larger ones
         * in two consecutive runs, 2130903111 to 2130903116 and 2130903155 to 2130903159.
         */
        public static final int[] STYLEABLE_16 = {16843071, 16843072, 2130903111, 2130903112, 2130903113, 2130903114,
                2130903115, 2130903116, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159};
        /**
         * Has three entries: two smaller values and then 2130903081. STYLEABLE_27[0] is the same
         * number, 16843173.
         */
        public static final int[] STYLEABLE_17 = {16843173, 16843551, 2130903081};
        /**
         * Has four entries: 16843015 at position 0, then three larger values.
         */
        public static final int[] STYLEABLE_18 = {16843015, 2130903103, 2130903109, 2130903110};
        /**
         * Has two entries, both larger values, 2130903217 and 2130903289.
         */
        public static final int[] STYLEABLE_19 = {2130903217, 2130903289};
        /**
         * Has seven entries: 16842931 first, then the consecutive numbers 2130903220 to
         * 2130903225. For i from 1 to 6, STYLEABLE_20[i] equals 2130903219 + i.
         */
        public static final int[] STYLEABLE_20 = {16842931, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224,
                2130903225};
        /**
         * Has eight entries, all larger values, from 2130903083 to 2130903314 in ascending order.
         */
        public static final int[] STYLEABLE_21 = {2130903083, 2130903084, 2130903096, 2130903124, 2130903176, 2130903202,
                2130903283, 2130903314};
        /**
         * Has seven consecutive numbers, so STYLEABLE_22[i] equals 2130903192 + i for i from 0 to
         * 6. For example, STYLEABLE_22_6 selects 2130903198.
         */
        public static final int[] STYLEABLE_22 = {2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197,
                2130903198};
        /**
         * Has ten entries: five smaller values, then five larger ones ending with 2130903341.
         * Indexes run from STYLEABLE_23_0 to STYLEABLE_23_9.
         */
        public static final int[] STYLEABLE_23 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903190, 2130903199,
                2130903200, 2130903201, 2130903341};
        /**
         * Has three smaller values. 16842960 is in the middle, and STYLEABLE_25 leaves it out.
         */
        public static final int[] STYLEABLE_24 = {16842755, 16842960, 16842961};
        /**
         * Has two entries, the first and last numbers of STYLEABLE_24. Position 1 here matches
         * position 2 there.
         */
        public static final int[] STYLEABLE_25 = {16842755, 16842961};
        /**
         * Has twelve entries, all smaller values, ascending, ending with the consecutive run
         * 16844048 to 16844051.
         */
        public static final int[] STYLEABLE_26 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Has two smaller values. The first, 16843173, is also STYLEABLE_17[0].
         */
        public static final int[] STYLEABLE_27 = {16843173, 16844052};
        /**
         * Has nine entries: five smaller values, then four larger ones. Its first number,
         * 16842927, is also STYLEABLE_43[0].
         */
        public static final int[] STYLEABLE_28 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903168, 2130903170,
                2130903245, 2130903279};
        /**
         * Has four smaller values, starting with 16842931, the same first entry as STYLEABLE_1 and
         * STYLEABLE_20.
         */
        public static final int[] STYLEABLE_29 = {16842931, 16842996, 16842997, 16843137};
        /**
         * Has two consecutive numbers, 16843436 and 16843437.
         */
        public static final int[] STYLEABLE_30 = {16843436, 16843437};
        /**
         * Has six smaller values. The first five of them also occur in STYLEABLE_32, at different
         * positions.
         */
        public static final int[] STYLEABLE_31 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        /**
         * Has 23 entries, so its index constants reach STYLEABLE_32_22. Thirteen smaller values
         * come first, and ten larger ones start at position 13 with 2130903053.
         */
        public static final int[] STYLEABLE_32 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
                16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074,
                2130903082, 2130903148, 2130903209, 2130903210, 2130903251, 2130903278, 2130903337};
        /**
         * Has nine entries. 16842926 sits at position 0 here but at position 1 in STYLEABLE_14,
         * followed by the consecutive run 16843052 to 16843057 and two larger values.
         */
        public static final int[] STYLEABLE_33 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                2130903263, 2130903290};
        /**
         * Has three entries, and position 0 holds 16843126, which is STYLEABLE_38[1]. A larger
         * value, 2130903252, comes last.
         */
        public static final int[] STYLEABLE_34 = {16843126, 16843465, 2130903252};
        /**
         * Has one entry, 2130903288, read through STYLEABLE_35_0.
         */
        public static final int[] STYLEABLE_35 = {2130903288};
        /**
         * Has two larger values, 2130903253 and 2130903256.
         */
        public static final int[] STYLEABLE_36 = {2130903253, 2130903256};
        /**
         * Has seventeen entries, so its indexes run 0 to 16. Four smaller values come first, then
         * thirteen larger ones ending with 2130903343.
         */
        public static final int[] STYLEABLE_37 = {16842970, 16843039, 16843296, 16843364, 2130903120, 2130903147,
                2130903163, 2130903203, 2130903211, 2130903219, 2130903266, 2130903267, 2130903272, 2130903273,
                2130903291, 2130903296, 2130903343};
        /**
         * Has five entries: four smaller values and one larger, 2130903261. The same number is
         * STYLEABLE_0[22] and STYLEABLE_43[17].
         */
        public static final int[] STYLEABLE_38 = {16842930, 16843126, 16843131, 16843362, 2130903261};
        /**
         * Written with the same six literals as STYLEABLE_7, so STYLEABLE_39_i and STYLEABLE_7_i
         * select equal numbers for every i from 0 to 5.
         */
        public static final int[] STYLEABLE_39 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        /**
         * Has one entry, 16843161, read through STYLEABLE_40_0.
         */
        public static final int[] STYLEABLE_40 = {16843161};
        /**
         * Has fourteen entries: three smaller values, then eleven larger ones. STYLEABLE_41_13 is
         * the last valid index.
         */
        public static final int[] STYLEABLE_41 = {16843044, 16843045, 16843074, 2130903280, 2130903286, 2130903297, 2130903298,
                2130903300, 2130903315, 2130903316, 2130903317, 2130903338, 2130903339, 2130903340};
        /**
         * Has sixteen entries. Twelve smaller values come first, and its last four numbers match
         * the last four of STYLEABLE_13, starting here at position 12.
         */
        public static final int[] STYLEABLE_42 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130903191, 2130903200, 2130903301, 2130903312};
        /**
         * Has 30 entries. Many of its larger numbers also occur in STYLEABLE_0 at lower positions,
         * because STYLEABLE_43 has two smaller values at the front; 2130903149, for example, is at
         * position 5 here and position 3 there.
         */
        public static final int[] STYLEABLE_43 = {16842927, 16843072, 2130903104, 2130903122, 2130903123, 2130903149,
                2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903242, 2130903243, 2130903244,
                2130903246, 2130903248, 2130903249, 2130903261, 2130903292, 2130903293, 2130903294, 2130903323,
                2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330, 2130903331};
        /**
         * Has five entries. Its first number, 16842752, is the smallest value in any Styleables
         * array and divides evenly by 65536 (257 * 65536). The array ends with three larger
         * values.
         */
        public static final int[] STYLEABLE_44 = {16842752, 16842970, 2130903254, 2130903255, 2130903313};
        /**
         * Has three entries: 16842964, then the consecutive 2130903094 and 2130903095.
         */
        public static final int[] STYLEABLE_45 = {16842964, 2130903094, 2130903095};
        /**
         * Has three smaller values. The last two, 16842994 and 16842995, are consecutive.
         */
        public static final int[] STYLEABLE_46 = {16842960, 16842994, 16842995};
        /**
         * Has six larger values. Together with STYLEABLE_48 and STYLEABLE_49 it covers each number
         * from 2130903135 to 2130903146 exactly once, and this array holds 135, 137, 138, 142, 143
         * and 145 of that range.
         */
        public static final int[] STYLEABLE_47 = {2130903135, 2130903137, 2130903138, 2130903142, 2130903143, 2130903145};
        /**
         * Has four entries, 2130903136, 2130903140, 2130903141 and 2130903146, the share of the
         * 2130903135 to 2130903146 range not held by STYLEABLE_47 or STYLEABLE_49.
         */
        public static final int[] STYLEABLE_48 = {2130903136, 2130903140, 2130903141, 2130903146};
        /**
         * This is the last of the fifty arrays, holding 2130903139 and 2130903144. The first read
         * of any array field initializes Styleables, which builds all fifty arrays in declaration
         * order at that point.
         */
        public static final int[] STYLEABLE_49 = {2130903139, 2130903144};

        /**
         * Private constructor with no callers. Styleables is used only through its static index
         * constants and arrays.
         */
        private Styleables() {
        }
    }
}
