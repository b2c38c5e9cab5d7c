/*
 * Holds the one shared SLF4J logger, named dordatix, for the mod.
 */
package com.dordatix;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewModelMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("dordatix");
}
