package org.quademex.core.tool;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

import org.quademex.core.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.maxmind.db.Reader;

/**
 * Looks up an address's city in the MaxMind-format city database named by the system property
 * geoip.database.
 */
public class GeoService {
	private static final Logger logger = LoggerFactory.getLogger(GeoService.class);
	private static final GeoService instance = new GeoService();
	private Reader reader;

	public static GeoService getInstance() {
		return instance;
	}

	/**
	 * @return the city, or null when no database is set, the address is empty or has no record
	 */
	public String getCity(String ip) {
		if (StringUtils.isEmpty(ip))
			return null;
		try {
			Reader reader = getReader();
			if (reader == null)
				return null;
			Map record = reader.get(InetAddress.getByName(ip), Map.class);
			return record == null ? null : (String) record.get("city");
		} catch (IOException e) {
			logger.warn("geoip lookup failed: {}", ip, e);
			return null;
		}
	}

	private synchronized Reader getReader() throws IOException {
		if (reader == null) {
			String database = System.getProperty("geoip.database");
			if (StringUtils.notEmpty(database))
				reader = new Reader(new File(database));
		}
		return reader;
	}
}
