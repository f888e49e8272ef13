/* Stand-in for the base mod ApproLight's MyBaseHullMod: only the members this mod calls. */
package data.scripts.utils.AL.advanced;

import com.fs.starfarer.api.combat.BaseHullMod;

public class MyBaseHullMod extends BaseHullMod {
}
