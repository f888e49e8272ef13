/* Stand-in game market: the people at it. */
package standin.game;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

public class StandInMarket implements MarketAPI {
    public final List<PersonAPI> people = new ArrayList<>();
}
