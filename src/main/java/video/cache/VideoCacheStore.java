/*
 * Manages a video file cache and a string cipher, and also serves as two other value holders. The
 * int passed to or set by each constructor decides what the five Object fields hold. Type 3 loads
 * the cipher material: an IV byte array plus integer tables that ByteTableDecoder turns into the
 * key, transformation and key algorithm, each cached in static fields shared by all instances.
 * Type 2 stores five providers that get() resolves into a new CacheLoader, and type 0 stores
 * request fields that toString prints. The directory getters, listCacheFiles and cleanOldFiles
 * read the fields as path strings, build each subdirectory under rootDir on first use, and trim
 * each one to its configured count while sparing files that live cache entries still reference.
 */
package video.cache;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.store.LocalDataStore;
import app.ui.ByteTableDecoder;
import app.ui.AppUtils;
import cleanup.FileBatch;
import cleanup.FileCleaner;
import compare.FileAgeComparator;
import entry.CacheEntry;
import factory.Provider;
import holder.CacheHolder;
import holder.CacheRegistry;
import loader.CacheLoader;
import logging.LoggerSource;
import media.FileRecord;
import path.PathResolver;
import video.cache.config.PreferenceUtils;
import provider.CacheProvider;
import schedule.TaskScheduler;
import stats.StatsSource;
import task.TaskExecutor;

public final class VideoCacheStore implements FileCleaner, CacheProvider {

    /**
     * The five fields are untyped because what they hold depends on the constructor: byte and int
     * tables for type 3, strings and a certificate list for type 0, providers for type 2, and
     * lazily built directory path strings for the cache methods.
     */
    public Object rootDir;
    public Object rewardFullDir;
    public Object brandDir;
    public Object splashDir;
    public Object defaultDir;

    /**
     * Each of these is filled on first use by getKey, getTransformation or the cipher methods and
     * then reused by every instance, so the tables of whichever instance runs first decide the
     * cached values.
     */
    public static String secretKey;
    public static String cipherTransformation;
    public static String keyAlgorithm;

    /**
     * Set to 3 by the table constructor's argument, 0 for request fields and 2 for providers;
     * toString treats only 0 specially.
     */
    public final int type;

    /**
     * Only type 3 fills the fields here; any other value leaves all five null, and the lazy
     * directory getters test for null.
     */
    public VideoCacheStore(int type) {
        this.type = type;
        switch (type) {
            case 3:
                // Used as the IV by both encrypt and decryptRaw, so both directions must run on an
                // instance built with type 3.
                this.rootDir = new byte[]{122, 52, 40, 110, 58, 25, 27, 79, 14, 46, 64, 25, 1, 119, 72, 83};
                // Decoded by getKey into the static secretKey.
                this.rewardFullDir = new int[]{3150, 4108, 2720, 3634, 2929, 3783, 4802, 3037, 4401, 2031, 4504, 5783, 2879, 4794, 4112, 5636, 4327, 5463, 4061, 4339, 4636, 2752, 4905, 4998, 3488, 2452, 4257, 2008, 5017, 6249, 2655, 2889, 3060, 2382, 5133, 3687, 7097, 6594, 3738, 1458, 3469, 4077, 4563, 2583, 7677, 7923, 2815, 2069, 1650, 3306, 4838, 2928, 3128, 6470, 3783, 2218, 2253, 2560, 4308, 1203, 6417, 7086, 2751, 4488, 3630, 3603, 5192, 3654, 5459, 3804, 543};
                // Decoded by getTransformation into the static cipherTransformation.
                this.brandDir = new int[]{3423, 4176, 4861, 4000, 5194, 4670, 5313, 2224, 4118, 2870, 4580, 4374, 2331, 5153, 4832, 2917, 4582, 1915, 1853, 4240, 2713, 4449, 2899, 2037, 3953, 3758, 3165, 3263, 4512, 2031, 5437, 4575, 2623, 2848, 2490, 4098, 3422, 2796, 5333, 2998, 3603, 1758, 3051, 3300, 3492, 2491, 6417, 6714, 2751, 4693, 3000, 3702, 5900, 2136, 734};
                // Decoded into the static keyAlgorithm the first time either cipher method runs.
                this.splashDir = new int[]{6160, 2147, 2044, 4532, 3288, 4050, 2425, 2326, 2083, 4039, 4614, 3700, 4096, 2110, 4647, 1931, 1739, 3522, 2523, 2508, 2587, 2840, 3788, 3417, 4325, 2719, 3586, 2640, 2877, 649};
                this.defaultDir = new String[]{"wynn6+TCLZ71ZhInKCDnAqg25y1mQa1f3h+zzcrSqcFbs4opEImjKFHyVZKME06l", "4gto9wbPU7kow3lkGM5EHCLvN10EIMcOlwNddfSzy+O9l2Y0lGW9nP/+FZYltIcq", "Oh0O896sr72XP9Sjpg0Z+29Bb9YPePfVnbtbpMnbdHP+o3SQ6QD0+3IRlXYOWWAC", "f48IHtwiuK9OKzcBTeXePkZjRnUViNPWUPphFr/xFwcC67yCtCF3GApa9ympn28e", "2tVNm19jSuv/BylRKwkUlCB1Y45Yj+b5tvOi1IXHqtpvkxg+SLYXSHC9P4gummDw", "bKr0eG+zhb45RG/yKLdt3q/EWhhMqHdUCT02aw/1qoo6q9t4eVlc+O7xu+mi/7jY", "7bn1RxAqR1ALYFCiMwj3u74vcEGu9EJNP2/reaUdZaOlYYKKVjfjvNSgTjmTAEO0", "CSuEwcA0e0QYlqfmo9FRtUv4uf4AmrmqwBNUMsFmvvG3tOAUY2dF1yYamz/+fgd2", "9SE6apZp9lgmk7y3K4fvs9ZioKwpCIPeVOKXt7Zy5x5mo5RtME6VlH0WrzggX+qs", "4mkbiXuNdN6JYIPBVIqZYQG21NZnT2LtTHCTnvkZhh0lSc5cxPQ2hx+BR0KXAr3m", "IN6clbL1rfdrvuW3eu9C+PVJZBa5ExW5xlNgaroqLMsvI8+8Sl3605R4tZI2/d9D", "Jet8mLdqX1vUosK31x9sxno6zl3L+C6hsU+FEO96d0ZVkrNzRXGsC8cbhnM1kBPc", "X0ob4y8cyOSyE09KmpXbLPOFs7QXKmY3h37V0h2jdqMe0yycOAs4LvyoDuB1axTD", "pRkEiv7XXIwv964MiNKfamJFLrltLPKkJrmyu526Z2rc1651UkRJW1iy80jdgyMD", "AQwpCMIGYlwv2lle1pEO2w1Evwu6Tkfj8HpoEQJrnBsFiudz06bTGvrrDK2itill", "+YTxuXSP6ojxprtqn/KnGZv7LW0LuZipZVvlGfFs+abNkDRVM5jPh80Psj539s5S", "eDTNmx2hQ2/sGPpsk/72/p4TPHpgJDGzfro1vFRJccRfVKMTQhlCjpYC8DT5TjZG", "lVIkrb87qpNZP6sG/0dIKROrTDRZ8MJ7bhwWbK2k3RCnmdmCGmUcSZ03ANwsYXQO", "1lFGBM9YEXQLmEeSSRIQ2AtMKSToziYk9BTWKG3tU9vheGJkA5B9d/JN4027TEtr", "3WkuC7IOdY7TxICLjJIpbazoGus1khclg8MA7wLoy0yn4rEod9kxJnUM3gHgzmRh", "7KahNZu+ZjoCxBFDiakZxoPVbGWTz8KrcaGvD0tdXzXsgKhpDyHXLcsJqILTmFwF", "zrT2orD86rJfCAfL3vxa4jBPHkWCELXylYkm9uf367dMpywdsSTIz3EtdVH4+GGA", "4EbfxDV+vhVPRi/d4xvg+lZVVDgw/aguKH/w0BBLCVSd5jxPKC7rAVOljVt36t5w", "n/crlGYputWRayJaZkuerH+vYZCISaYLu6KS2jPVimaDt5k4ECg+s1XSTOOVQN1k", "4vsNKX1JoAjmhevHlAf1TAxDQYSOlTHsC2YEbDNLe+aE4i+/vI+xPGnn6oKO8HXi", "4XGdm4je6AGIebyuf0BMOWwC9tbvAza6hX0w3op9Wbm0eUXvbqYqG1nbWVQZw5qZ", "oNWN8IMj3TzaSVaPqkXpgiBELbLBhNKnHU2Jy/X5KJHkiT3rrE5vcBQeeGQ9UGDx", "kvUgtvZzWF2PytUpTFbRCbZhr1FnxBdWqH+5ozNUEoxvdj3GmipMEwuoTyrTS8dN", "dKKMoR3jBDAHiQzlNN2N57HhChjnP3YYPbzmF670dqSUGGKOuVQ5F0RLRyVMzb2f", "P+huanRsBAbEvtIEROPocNY2QbiWGhszc74BqTlY2yDakZXR9ZRFRMo+aDxLOtS1", "PhSFsPE6him0f8jB4MZEqCWOsCZB1ZmxC91q/1w8/ECOhD9rxDReRhj0ti2924fU", "pu0azaqsqkHCAkEk3DDopdRqnUy0UEuDUJEe4Gh35pa8G9ejnOFkzXlaBL1ny7BB", "5iO5giMVMDx5MNrx05yg8tBumhRVuVJ9HdTeUafjo9gizeqWPgpPWO0Q6fRmkE2p", "RZeB3vW0xviMggVoJM99CMIhe+Z8hhUtuuLIl2p/MJQLuY92HDU5zfjrIPmvC6Io", "am3e42R1XBeO/KeeYU7ALsbaDM0Jw52hXgFAN7n97eyfx9a235vTF+enDbR6/zHk", "P0POsCETAYw6ZvqDHxMHX8HyciZ7URebgzNeulfqGnf1ZWI9m+lMeTwzYBdGxV95", "MBwiNbzopM5PcC/eVRCL4V4bk1KMyOTnjRyzb1FL9qHqW5uQaePMTEn70gMpXSTl", "EY1josyDnDTsPfNdxpzipzpsQ6Vx5EDVm66ch4mL5pVAZe7RBuTeoR7vhqwlxYhb", "26zJsOIiO32pPP8SDXbi/8I7mQu4CTvHiCt5xxNVn8UgxSHc8Rkc/lOwAQk0rSmJ", "HGsSzTsnJQor8br+lJNdFlZIkcKLOsxPuvVwNpznJKUzK+pahZTAWnZT+nh8e6Ta", "20gzhoTcu8Xrb0p0QU7sG3FMGHkqCok25yVUXmskvNNRjFO22FVuS3lpH0jAP+/5", "LWo6Jc/jKP/mLgXobItrhQwZHrVfwbgQuCP+nWSilfRbU0/MUj6Pl9RcVikeTSfL", "B21pV8wOwvVqnItGJYTZbOI0cWKfjdsSVpuRM9csS0MrdzgStK/EcIC45las3+Qg", "C8WHN6UlvyhI3Im00ZWI1sQ20gygsYC6BC7qbymGcHzAtIIEPnPFPFiFYWlVHT09", "YLJ9KXhmnusnL3yXMlV5cXrkbnQW0o2fTxEKd3i93fmArXQxACOnod1/h2bSdClw", "iAIgZOSDphvsp7vx8dacfLZhLIx3scLfnr5HDIVJUDTndr3ZylCKbHkRjXSRQjVd", "f5EZRsaBgkhILuC29YBkd+zbm793qHTrM+sfBu9W+682f8w1hGPQj+F5HopEzaIv", "Y/btc9U2QKuNm3AFs2UkhSY7rOXXTnd3hb9OmdvwJpxOKdketaV/S6tVAKT2gpU5", "qmP9CLX45EquPCLx9lZ5NCt1n/3CRgxymqwcFVgDvcDzf4sTAQKfV5XHHEROF7aN", "iH4lyLzFg3VClMCeOVUo/B7vdY56DCjTB5eIEp4lyp2HUHUJ4zA1rxNIgQWJ10AP", "o5bi3Rf0S3i3GfWSV9rbQdxGjWF5GGyBvdqQ6sCmI3rmyUQbCbBSNgLn/sJkJ4B3", "DJYi5rN94ZBpfLRJFSmqVvFl+CrQz88kufaxOX/3vZBJ61yu5JjDwv4EiYJZJ5PV", "vjZZ8ioyk4lNPYHg3yWrQLYV3tw83SoeEdkATFNz6ulQG97Sqttnd+9eWq1DU/+6", "AuhHNIM4CQJZtdWimqHOyYIfznnVJkZOfWf5aqoU7JNPOg+VS4jhl3Kmov6e51kc", "4Z3ZCC90bexKbnBqGYfZcl7cTOJ5GrFMGvTvUF5jieDdCOrAE/7NoRGkDbjRQ1Pf", "YolM/ZfDgu0sPgo+hNIg5+76wbaU2sUHKLOzX3QpTuen1pt44A8GnOX+7CE2voPb", "H7G2t24impxptspP8mVWXiP1cWJ9P8KClMCyxaHKQX4ImukncfKQ1o+ZngjDKVAt", "KSSdMHt3oC5Tgz15RgYZDW4VWlX+lzk2uVTZkrMvqzkgoNYBafhpJGCAA6UvW055", "kGzMsK2m2W4YmLp2sCQQSRZiBYWNO/LYluYU5JSk4AU/mUpe7qqjDLn+6H0hrcG5", "Gzbg/B4+H8VTsba510WoMSLkygtXHT6FDE/byRG2eLlqgT67ZKtPSLTYPO7k8oIe", "ZyfFbZNlPN2eLkq0amB84e3BH2OYf8PI8C87DMIWY+WYi/0XWnD36DI4AlDZG57u", "Z1qpcK2vUZKe831RTvD1DaKQkuW6nZKzdIYArvuwY9/ZMQwfEExQ6Skia0Ev0NIR", "UG/SeqQcHj5LmjzdNhW93U9Q5/uKrMroxMhKOsYNNy96+QSucS8S3hS5fs6MJQ9O", "Iawy5e5nps/CAujMhh66/7EpF5Krt6ivYhWOr/FDsNtYjCV52cPVGHSFIoiBVFIF", "zfXcyd+S/FjVBv3PpmHoZyf3u/tAgC+7xCrlWlAIf+eLmtE5262zIchNikSoKmcz", "PyWk1Y6KVLv/HqtI4BlEo9KOOP25T0V5SSiNb83vcQwOE/Bp6PpCNA4v6Q3P3gz4", "X9/Fx/Z5/sOMjP8kG8Mj+1UyhlthFWfH7dhhgzugjguiDoSuTIt+62FdGHDlIm5Q", "EZ2ZeBaERbt5ShG6RgUfynlxzGNtLjys1ziQ7e74M4bVBvJj7B4jJB/fGYVtTuLy", "0ZvFKw/av5u/ojmHz+n87MHuFkTooZuVvdwrbgJ4zgrbcMd8q7UHzORRS5GPfzP9", "z4HpnKV0RuJ/JXSkAosiT23ekIbirzcfcYh9bd+f6Uo1/UHqMqcdDdxhpdxKcpGO", "4Nv9cuBXQ1rTsGbfrpeVxEwRu+5xmp0ksoPYApJq9y5b94hFDNl97YX+TnhfdaB3", "q/IsX0zZqoBnx92ZGAhsb8RT9iI4NaSDGqyoVLr745fSRCK83s3TWPWAbk4bsEop", "OC5HtTG+7IHBDpBcrokXN34I8MTFfY71wsXgGUEiyfu78eMq7imCC2ifYOKgzXYv", "xTxiX2+vkGFaWurXQcW8KADVSX0n5qDllDdhkUOpXQVVqrZBp2SD4oYMBPfg00Kd", "+UjVpgcw+d1XCfaM6jCkkAvgWtry8M7XuxgvtcZaBNItChN1aYS4Nl1vxtG/uxkO", "gF/ge9K3yS9HdtIe6kijDmu1klncJepINWF9UrbMUXGKy1uROdeqXGxSPqq585Km", "hBmk5qZwomkSFWYYMvqfRb2jxmV3OA/MHBWuWR9VYfZgQ6QTDEsOqZmTsnW5FDGl", "fOQNa+PrQRGgSNx7uOx0J//1M67gozaBA6k00FTkIE0vDFU5laN0l04KF/Zd832M", "ajY85TmYMsyPkAm2K0Yl+8oz5bmBC4o8pLnOyYAOR4Hh/09Zi+g4q8oCn8Mor+xi", "+QzyX7Nv1DsjqUTUBU1n1XA9z2zZlgjTXmeNJydJ6W+ENbCW7WHIIs9WTvnUggGI", "YtuLQ3EE+S9AHrwIXqzhJXvv2FEFv5ylveQQZS6z8afQsdVEhrKttqwbEZzID1zJ", "PbURUlo2IczUqxErXgbpZceOU0deupzi3Ec1X0I8oUuA6bvD2ec6ME3yiAxo+siy", "TfWrX42rFXhTxVqpoITEa9c+kS6OnM5BQYWN2RgPe4kDeog1y14vgsCTCM7wzjep", "RhKca40p7Fq4x1dJ0Bjqs9vM1nWLP6Plxdi/WW6sRdDkscXVuqcvho8otsNelXnT", "aTtZg/uPSCn0LRmqvtNo1rcKlgR5V8vP63COHt+nC+IjG8hC7u0ymIdRoGmP+S7G", "eASeNk7z0dnTvVEcdPMxRdhQKFlfGEUqe4kC3n3T2D/ox1lq7sz+XRYXtuTj+KBD", "lWSHSjsBSG7VXOnpKcTzJZ+4u7sBN++mfMSjzBeZdlSGAFO8lJP0dHlnm9Yfe04j", "aSIxhZGF/Yr7mSzhQSZeNuje2YSBJVBeFLtCM7rEbelc0Vae7yF0+OyR32gLZutY", "+L+SqbvLXQuPJu/MG95V6FiuiiBMo3aTL7L14nCpJcSaf4jrf5hrX2t2/oXWpqYD", "xXzR1+15pDUHfImpWzx9UMWJlBDPkL97+P1KeRjpIhIWPRbcuLzUtBVoVFZUdCrj", "5LgDgh0Gi6VCN8cd0dtl1BdMKNOCRoZgaYnkuD2jlj5ugme5qltfNAr0vlJdg+6e", "PAKy5lJA9M9DgK3jYlnL+FRORD+NMLPFvtZA18/j8PM8gr93i5QFK2uC4PNr+602", "crJTpLdgwlGLrTdpZumWLKxTuBj+GUZx4JEsbGQwwpigLTcLsvbiiH2p/xzQHC90", "5zglsaSpdS7DHbLFv1Oik37BMXNFX4oK5AZZYvF6Sk+pbByrRvfaRuFJf9C1Ki7J", "xTDx2P+GSRh485Yt1PUL2f4FRT/q8Igd/AeMYM0xjDwZpWIr9FgHaQHPmqW804iQ", "iwwTFMZnL5QSTORbxHcDHrSBwiBi4Lg69XmMdYIPnIpEVAVZjs6+KDkPFn8fcJEL", "zuQPPcsGVohQaKb4BF/Sx/odbYEP8nTB8d5w3+W8RB+dkhzzgXaR5hU3jGINDZE6", "Rv4JUx615LZwrk/mHDiI67PFKsQd1DfAcgo+NZa78vzLQl/nQ8XwhuxfPqWVQk6M", "ZB9jKTUeZjIwXJfUlX1RaEbIIuuTWkLckTAHOAD0WT2PwHGq/jx6FTB4aJmBe5y/", "8qo5PTs7NnVdZYsyR3uKhduRSUxtKJO13/cF5Sr7RAg38MVRBqkMtc0E6gZJBpo/"};
                break;

        }
    }

    /**
     * Stores request parameters for toString; authority, package and certificates must be
     * non-null, while query may be null.
     */
    public VideoCacheStore(
            String providerAuthority,
            List<List<byte[]>> certificates,
            String providerPackage,
            String query) {
        this.type = 0;
        this.rootDir = Objects.requireNonNull(providerAuthority);
        this.rewardFullDir = Objects.requireNonNull(providerPackage);
        this.brandDir = query;
        this.defaultDir = Objects.requireNonNull(certificates);
        // Joins the three strings with hyphens into an identifier; for example "auth", "pkg" and a
        // null query give "auth-pkg-null", because string concatenation prints null as "null".
        this.splashDir = this.rootDir + "-" + this.rewardFullDir + "-" + this.brandDir;
    }


    /**
     * Keeps the five providers unresolved; nothing is fetched from them until get() is called.
     */
    public VideoCacheStore(
            Provider backgroundExecutor,
            Provider taskQueueProvider,
            LocalDataStore storeProvider,
            Provider analyticsProvider,
            Provider loggerProvider) {

        this.type = 2;
        this.rootDir = backgroundExecutor;
        this.rewardFullDir = taskQueueProvider;
        this.brandDir = storeProvider;
        this.splashDir = analyticsProvider;
        this.defaultDir = loggerProvider;
    }

    /**
     * 统一 key 方案：
     * 长度 == 32，按 32 处理
     * 长度 == 0，替换成 internalKey
     * 长度 < 32，不够的补原始 internalKey 截取部分
     * 长度 > 32，只取前 32 位
     */
    public static String padKey(String original, String internalKey) {
        // Worked example with a 32-character internalKey: "abc" gives "abc" followed by
        // internalKey characters 3 through 31, 32 characters in all, and a 40-character original
        // keeps only its first 32.
        int length = original.length();
        String realKey;
        if (length == 32) {
            realKey = original;
        } else if (length == 0) {
            realKey = internalKey;
        } else if (length < 32) {
            // substring(length, 32) needs internalKey to have at least 32 characters, otherwise it
            // throws StringIndexOutOfBoundsException; encrypt and decryptSafe call this inside
            // their try blocks and catch it.
            realKey = original + internalKey.substring(length, 32);
        } else {
            realKey = original.substring(0, 32);
        }
        // 确保最终长度是 32
        if (realKey.length() == 32) {
            return realKey;
        } else {
            return internalKey;
        }
    }

    /**
     * Returns absolute paths of cache files still referenced from the static maps of CacheEntry
     * and CacheRegistry, so that cleanOldFiles can leave them in place.
     */
    public static HashSet collectKeptPaths() {
        HashSet<String> keptPaths = new HashSet<>();
        // CacheEntry 静态缓存
        for (CacheEntry entry : (Collection<CacheEntry>) CacheEntry.instances.values()) {
            // Null entries and entries without a record are skipped.
            if (entry != null && entry.record != null) {
                FileRecord mediaFile = entry.record;
                // Both the old and the new layout path are added, so a referenced file is spared
                // whichever PathResolver location it sits in.
                String oldActualPath = PathResolver.getOldCacheFile(mediaFile.getPathKey(), mediaFile.getFileKey()).getAbsolutePath();
                String newActualPath = PathResolver.getNewCacheFile(mediaFile.getPathKey(), mediaFile.getFileKey()).getAbsolutePath();
                keptPaths.add(oldActualPath);
                keptPaths.add(newActualPath);
            }
        }
        // CacheHolder 静态缓存
        for (CacheHolder holder : (Collection<CacheHolder>) CacheRegistry.holders.values()) {
            // Same filtering as above, applied to the registry holders.
            if (holder != null && holder.record != null) {
                FileRecord mediaFile = holder.record;
                String oldActualPath = PathResolver.getOldCacheFile(mediaFile.getPathKey(), mediaFile.getFileKey()).getAbsolutePath();
                String newActualPath = PathResolver.getNewCacheFile(mediaFile.getPathKey(), mediaFile.getFileKey()).getAbsolutePath();
                keptPaths.add(oldActualPath);
                keptPaths.add(newActualPath);
            }
        }
        return keptPaths;
    }

    /**
     * Builds rootDir plus separator plus "video_splash" once, creates the directory if absent and
     * caches the path; the mkdirs result is ignored, and a directory that still does not exist
     * makes listFiles return null, which cleanOldFiles skips.
     */
    public String getSplashDir() {
        if (this.splashDir == null) {
            this.splashDir = AppUtils.build(new StringBuilder().append((String) this.rootDir), File.separator, "video_splash");
            File splashFile = new File((String) this.splashDir);
            if (!splashFile.exists()) {
                splashFile.mkdirs();
            }
        }
        return (String) this.splashDir;
    }

    /**
     * Same lazy pattern as getSplashDir, for the "video_default" subdirectory.
     */
    public String getDefaultDir() {
        if (this.defaultDir == null) {
            this.defaultDir = AppUtils.build(new StringBuilder().append((String) this.rootDir), File.separator, "video_default");
            File defaultFile = new File((String) this.defaultDir);
            if (!defaultFile.exists()) {
                defaultFile.mkdirs();
            }
        }
        return (String) this.defaultDir;
    }

    /**
     * Same lazy pattern, for the "video_reward_full" subdirectory.
     */
    public String getRewardFullDir() {
        if (this.rewardFullDir == null) {
            this.rewardFullDir = AppUtils.build(new StringBuilder().append((String) this.rootDir), File.separator, "video_reward_full");
            File tempFile = new File((String) this.rewardFullDir);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
        }
        return (String) this.rewardFullDir;
    }

    /**
     * Decrypts with padKey(key, getKey()) and does not throw: null or empty input gives "", a null
     * key counts as "", and any failure, such as text that is not Base64 or not valid ciphertext,
     * returns the input unchanged, which matches encrypt returning the plaintext when it fails.
     */
    public String decryptSafe(String key, String encryptedText) {
        if (encryptedText == null || encryptedText.length() == 0) return "";

        String realKey = getKey();
        String original = key;
        if (original == null) original = "";

        boolean success = true;
        String decrypted;

        try {
            decrypted = decryptRaw(padKey(original, realKey), encryptedText);
        } catch (Exception e) {
            success = false;
            decrypted = encryptedText;
        }

        // Handles ciphertext that decrypts to an empty string; since encrypt returns "" for an
        // empty value, the comparison with the non-empty input does not match and the input itself
        // is returned.
        if (decrypted.length() == 0 && success && encryptedText.length() > 0) {
            if (encrypt(key, "").equals(encryptedText)) {
                return "";
            }
            return encryptedText;
        }
        return decrypted;
    }

    /**
     * Plain alias of decryptSafe, with the same fallbacks.
     */
    public String decrypt(String key, String encryptedText) {
        return decryptSafe(key, encryptedText);
    }

    /**
     * Unlike decryptSafe, this uses key exactly as given, so it must already have a length the
     * cipher accepts, and every failure reaches the caller as one of the declared checked
     * exceptions.
     */
    public String decryptRaw(String key, String encryptedText)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Casts rootDir to byte[], which only the type-3 constructor stores there.
        IvParameterSpec iv = new IvParameterSpec((byte[]) this.rootDir);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyAlgorithm == null) {
            // Decoded once and kept in the static field, shared with encrypt.
            keyAlgorithm = AppUtils.toText(new ByteTableDecoder().decode(2, (int[]) this.splashDir));
        }
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, keyAlgorithm);
        Cipher cipher = Cipher.getInstance(getTransformation());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        // NO_WRAP matches the single-line Base64 that encrypt produces.
        byte[] decodedBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
        byte[] decrypted = cipher.doFinal(decodedBytes);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Mirror of decryptRaw: pads the key with padKey, encrypts the UTF-8 bytes with the rootDir
     * IV, and returns single-line Base64; a null or empty value gives "", and any exception
     * returns the value itself unencrypted.
     */
    public String encrypt(String key, String value) {
        if (value == null || value.length() == 0) return "";
        String internalKey = getKey();

        String realKey = key;
        if (realKey == null) realKey = "";

        try {
            realKey = padKey(realKey, internalKey);

            IvParameterSpec iv = new IvParameterSpec((byte[]) this.rootDir);
            byte[] keyBytes = realKey.getBytes(StandardCharsets.UTF_8);
            if (keyAlgorithm == null) {
                keyAlgorithm = AppUtils.toText(new ByteTableDecoder().decode(2, (int[]) this.splashDir));
            }
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, keyAlgorithm);
            Cipher cipher = Cipher.getInstance(getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] encryptedBytes = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            String encryptedBase64 = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            // Falls back to "" if the encoder yields null.
            return encryptedBase64 != null ? encryptedBase64 : "";
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Holding the monitor of this instance keeps two cleanups on the same store from deleting in
     * the same directories at once.
     */
    public void cleanOldFiles() {
        synchronized (this) {
            HashSet<String> keptPaths = null;
            // One batch per cache directory, in the order listCacheFiles builds them.
            List<FileBatch> groups = this.listCacheFiles();

            for (FileBatch group : groups) {
                // A batch is trimmed only once it holds at least maxCount files; a null listing
                // skips it.
                if (group.files != null && group.files.length >= group.maxCount) {
                    // Kept paths are gathered at most once per call, and only when some batch
                    // actually needs trimming.
                    if (keptPaths == null) {
                        keptPaths = collectKeptPaths();
                    }

                    // Example: maxCount 10 with 12 files gives keepCount 8, so sorted positions 8
                    // through 11, four files, become deletion candidates; maxCount 1 clamps to 0,
                    // making every file a candidate.
                    int keepCount = group.maxCount - 2;
                    if (keepCount < 0) keepCount = 0;

                    File[] files = group.files;
                    if (keepCount < 0) {
                        continue;
                    }
                    // Any error in this block is swallowed; it ends only the current batch, and
                    // the loop goes on with the remaining ones.
                    try {
                        if (files != null && files.length > keepCount) {
                            // Arrays.asList is backed by the array, so sorting the list reorders
                            // group.files in place.
                            List<File> sorted = Arrays.asList(files);
                            // The order FileAgeComparator(0) produces decides which files land
                            // past keepCount and can be removed.
                            Collections.sort(sorted, new FileAgeComparator(0));
                            // files past the first keepCount are removed unless still referenced
                            for (; keepCount < sorted.size(); keepCount++) {
                                if (!keptPaths.contains(sorted.get(keepCount).getAbsolutePath())) {
                                    // The boolean from delete is ignored, so a file that cannot be
                                    // removed simply stays.
                                    sorted.get(keepCount).delete();
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    /**
     * Only meaningful for type-2 instances: each call resolves every provider again and builds a
     * new CacheLoader from the executor, task executor, scheduler, stats source and logger they
     * return.
     */
    @Override
    public Object get() {
        return new CacheLoader(
                (Executor) ((Provider) this.rootDir).get(),
                (TaskExecutor) ((Provider) this.rewardFullDir).get(),
                (TaskScheduler) ((LocalDataStore) this.brandDir).get(),
                (StatsSource) ((Provider) this.splashDir).get(),
                (LoggerSource) ((Provider) this.defaultDir).get());
    }

    /**
     * Decodes the rewardFullDir table once into the static secretKey; later calls on any instance
     * return the cached string.
     */
    public String getKey() {
        if (secretKey == null) {
            secretKey = AppUtils.toText(new ByteTableDecoder().decode(7, (int[]) this.rewardFullDir));
        }
        return secretKey;
    }

    /**
     * Decodes the brandDir table once into the static cipherTransformation used by
     * Cipher.getInstance.
     */
    public String getTransformation() {
        if (cipherTransformation == null) {
            cipherTransformation = AppUtils.toText(new ByteTableDecoder().decode(9, (int[]) this.brandDir));
        }
        return cipherTransformation;
    }

    /**
     * Returns four batches in fixed order (reward-full, splash, brand, default), each pairing a
     * directory's current listing with its maximum count from PreferenceUtils.
     */
    public ArrayList listCacheFiles() {
        ArrayList<FileBatch> groups = new ArrayList<>();

        File fullDir = new File(this.getRewardFullDir());
        groups.add(new FileBatch(fullDir.listFiles(), PreferenceUtils.rewardFullMaxCount));

        File splashDirFile = new File(this.getSplashDir());
        groups.add(new FileBatch(splashDirFile.listFiles(), PreferenceUtils.splashMaxCount));

        // The brand directory has no getter, so it is built here with the same lazy
        // create-if-absent steps as the others.
        if (this.brandDir == null) {
            this.brandDir = AppUtils.build(new StringBuilder().append((String) this.rootDir), File.separator, "video_brand");
            File tempFile = new File((String) this.brandDir);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
        }

        File brandDirFile = new File((String) this.brandDir);
        groups.add(new FileBatch(brandDirFile.listFiles(), PreferenceUtils.brandMaxCount));

        File defaultDirFile = new File(this.getDefaultDir());
        groups.add(new FileBatch(defaultDirFile.listFiles(), PreferenceUtils.defaultMaxCount));

        return groups;
    }

    /**
     * For type 0 prints the authority, package, query and each certificate list as quoted Base64
     * strings; every other type falls back to Object.toString.
     */
    @Override
    public String toString() {
        StringBuilder builder;
        switch (this.type) {
            case 0:
                builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.rootDir + ", mProviderPackage: " + (String) this.rewardFullDir + ", mQuery: " + (String) this.brandDir + ", mCertificates:");
                int index = 0;

                // Each inner list becomes one bracketed group, so two lists of one certificate
                // each print as two "[ ... ]" groups.
                for (int size = ((List) this.defaultDir).size(); index < size; ++index) {
                    builder.append(" [");
                    List<byte[]> set = (List) ((List) this.defaultDir).get(index);

                    for (int setIndex = 0; setIndex < set.size(); ++setIndex) {
                        builder.append(" \"");
                        // Flag 0 is Base64.DEFAULT, which can put line breaks inside the printed
                        // certificate text.
                        builder.append(Base64.encodeToString(set.get(setIndex), 0));
                        builder.append("\"");
                    }

                    builder.append(" ]");
                }

                builder.append("}");
                // Appended after the closing brace as fixed text, whatever the certificate list
                // holds.
                builder.append("mCertificatesArray: 0");
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
