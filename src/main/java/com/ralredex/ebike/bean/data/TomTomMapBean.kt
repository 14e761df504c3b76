/*
 * Holds an address lookup result as nested mutable classes: a summary with result count and query
 * time, and a list of addresses, each with detail, position, match type and codes. Every class
 * implements Serializable, so the whole tree can go through Java serialization, as long as any
 * assigned lists are serializable too.
 */
package com.ralredex.ebike.bean.data

import java.io.Serializable

class TomTomMapBean : Serializable {
    var summary: SummaryBean? = null
    var addresses: List<AddressesBean>? = null

    class SummaryBean : Serializable {
        var numResults: Int = 0
        var queryTime: Int = 0

    }

    class AddressesBean : Serializable{
        var address: AddressBean? = null
        /**
         * Position is kept as a single string, not split into coordinates.
         */
        var position: String? = null
        var matchType: String? = null
        var roadUse: List<String>? = null
        var mapcodes: List<MapcodesBean>? = null

        class AddressBean : Serializable{
            var streetNumber: String? = null
            var streetName: String? = null
            var municipality: String? = null
            var country: String? = null
            var countrySubdivision: String? = null
            var countrySubdivisionName: String? = null
            var postalCode: String? = null
            var extendedPostalCode: String? = null
            var countryCode: String? = null
            var countrySecondarySubdivision: String? = null
            var municipalitySubdivision: String? = null
            var countryCodeISO3: String? = null
            var freeformAddress: String? = null
            var boundingBox: BoundingBoxBean? = null
            var streetNameAndNumber: String? = null
            var localName: String? = null
            /**
             * The element type is unspecified, so readers must cast each entry.
             */
            var routeNumbers: List<*>? = null

            var street: String? = null
            var buildingNumber: String? = null
            var speedLimit:String ? =null

            /**
             * Its fields are private with no accessors, so outside code cannot read them directly;
             * the same holds for MapcodesBean.
             */
            class BoundingBoxBean : Serializable{

                private var entity: String? = null
                private var southWest: String? = null
                private var northEast: String? = null
            }
        }

        class MapcodesBean : Serializable{

            private var territory: String? = null
            private var code: String? = null
            private var fullMapcode: String? = null
            private var type: String? = null
        }
    }

}
