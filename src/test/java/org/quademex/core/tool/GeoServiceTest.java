/*
 * Needs the geoip.database system property set to a city database, because without it getCity
 * returns null and the first assertion fails. The second address has no record, so its lookup
 * returns null rather than throwing.
 */
package org.quademex.core.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class GeoServiceTest {

	@Test
	void findsTheCityOrNullWhenTheAddressHasNoRecord() {
		GeoService geoService = GeoService.getInstance();
		assertEquals("Kristinehamn", geoService.getCity("89.160.20.112"));
		assertNull(geoService.getCity("127.0.0.1"));
	}
}
