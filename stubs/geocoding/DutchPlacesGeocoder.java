package geocoding;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the geocoding service, a server that can't be had here: a Robolectric shadow of
 * android.location.Geocoder, registered for every test in robolectric.properties. It answers
 * getFromLocation with the nearest places of a small table of Dutch places, each with its
 * municipality as the sub-admin area.
 */
@Implements(Geocoder.class)
public class DutchPlacesGeocoder {
	private record Place(String locality, String municipality, double latitude, double longitude) {
		double distanceTo(double lat, double lon) {
			double east = (lon - longitude) * Math.cos(Math.toRadians(latitude));
			return Math.hypot(lat - latitude, east);
		}
	}

	private static final List<Place> PLACES = List.of(
			new Place("Amsterdam", "Amsterdam", 52.3728, 4.8936),
			new Place("Rotterdam", "Rotterdam", 51.9225, 4.4792),
			new Place("Den Haag", "'s-Gravenhage", 52.0799, 4.3113),
			new Place("Scheveningen", "'s-Gravenhage", 52.1046, 4.2735),
			new Place("Utrecht", "Utrecht", 52.0907, 5.1214),
			new Place("De Bilt", "De Bilt", 52.1099, 5.1806),
			new Place("Groningen", "Groningen", 53.2194, 6.5665),
			new Place("Eindhoven", "Eindhoven", 51.4416, 5.4697),
			new Place("Maastricht", "Maastricht", 50.8514, 5.6910));

	/**
	 * Coordinates outside -90..90 latitude or -180..180 longitude are not rejected here, unlike
	 * Android's Geocoder, which throws IllegalArgumentException.
	 */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> addresses = new ArrayList<>();
		PLACES.stream().sorted(Comparator.comparingDouble(p -> p.distanceTo(latitude, longitude)))
				.limit(maxResults).forEach(place -> {
					Address address = new Address(Locale.getDefault());
					address.setLocality(place.locality());
					address.setSubAdminArea(place.municipality());
					address.setLatitude(place.latitude());
					address.setLongitude(place.longitude());
					addresses.add(address);
				});
		return addresses;
	}
}
