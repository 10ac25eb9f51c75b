package com.netease.ccgroomsdk.activity.comboeffect;

public class ComboTierUtil {

    /**
     * 获取每一档的step长度
     *
     * @param currentMaxComboCount 当前最大的连击数
     *
     * @return 当前连击数所在的档位间隔，返回-1表示无法处理
     */
    public static int getTierStep(int currentMaxComboCount) {
        // Up to 10000 combos, each tier step is 10. Up to 100000 it is 5. Beyond that, -1 tells
        // callers the count is out of range.
        if (currentMaxComboCount <= 10000) {
            return 10;
        }

        if (currentMaxComboCount <= 100000) {
            return 5;
        }

        return -1;
    }

    /**
     * 获取档位中的除数 比如 10发 对应 1000，则 1000除以100得 10
     *
     * @param currentMaxComboCount 当前最大的连击数
     *
     * @return 当前连击数所在的档位除数
     */
    public static int getTierDivisor(int currentMaxComboCount) {
        // The divisor uses the same bounds as getTierStep, e.g. a max of 1000 gives 1000 / 100 =
        // 10.
        if (currentMaxComboCount <= 10000) {
            return 100;
        }

        if (currentMaxComboCount <= 100000) {
            return 10;
        }

        return 1;
    }


    /**
     * 获取对应的档位
     *
     * @param combo 连击数
     *
     * @return 返回对应档位：1、2 或 3
     */
    public static int getTierLevel(int combo) {
        // These boundaries are exclusive, while the step and divisor bounds are inclusive. So
        // exactly 10000 is tier 1, and exactly 100000 is tier 2.
        if (combo > 100000) {
            return 3;
        }

        if (combo > 10000) {
            return 2;
        }

        return 1;
    }
}
