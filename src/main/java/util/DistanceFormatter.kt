package util

/** A story's length as the storyline shows it: "850 m" below a kilometre, else "12.3 km". */
object DistanceFormatter {

    fun format(meters: Double): String =
        if (meters < 1000) String.format("%d m", meters.toInt()) else String.format("%.1f km", meters / 1000)
}
