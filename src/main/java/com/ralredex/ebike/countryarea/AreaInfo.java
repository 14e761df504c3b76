/*
 * Plain mutable data holder for a location lookup result. It holds a status string, a top-level
 * plus code and a list of results. Each result carries an address, a place id, a plus code,
 * address components, type tags and a geometry with a point and a viewport box. Every field is
 * public, and every accessor reads or writes its field directly with no checks, so fields and
 * accessors can be used interchangeably. Nothing is initialised, so object and list fields stay
 * null and coordinates stay 0.0 until set.
 */
package com.ralredex.ebike.countryarea;

import java.util.List;

public class AreaInfo {
    public PlusCodeBean plusCode;
    public String status;
    public List<ResultsBean> results;

    /**
     * Accessor names use underscore spelling while the field is camelCase; both refer to the same
     * plusCode value.
     */
    public PlusCodeBean getPlus_code() {
        return plusCode;
    }

    public void setPlus_code(PlusCodeBean plusCode) {
        this.plusCode = plusCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * object's results; null until set.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Top-level plus code. It has the same shape as PlusCodeBeanX but is a separate type, so a
     * value of one cannot be assigned to the other.
     */
    public static class PlusCodeBean {
        public String compoundCode;
        public String globalCode;

        public String getCompound_code() {
            return compoundCode;
        }

        public void setCompound_code(String compoundCode) {
            this.compoundCode = compoundCode;
        }

        public String getGlobal_code() {
            return globalCode;
        }

        public void setGlobal_code(String globalCode) {
            this.globalCode = globalCode;
        }
    }

    /**
     * One entry of the results list. Any of its object and list fields may be null, because none
     * are set at construction.
     */
    public static class ResultsBean {
        public String formattedAddress;
        public GeometryBean geometry;
        public String placeId;
        public PlusCodeBeanX plusCode;
        public List<AddressComponentsBean> addressComponents;
        /**
         * Type tags of the whole result, kept apart from the per-component types lists inside
         * AddressComponentsBean.
         */
        public List<String> types;

        /**
         * Returns the stored list itself rather than a copy; null until setAddress_components
         * runs.
         */
        public List<AddressComponentsBean> getAddress_components() {
            return addressComponents;
        }

        public void setAddress_components(List<AddressComponentsBean> addressComponents) {
            this.addressComponents = addressComponents;
        }

        public String getFormatted_address() {
            return formattedAddress;
        }

        public void setFormatted_address(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public String getPlace_id() {
            return placeId;
        }

        public void setPlace_id(String placeId) {
            this.placeId = placeId;
        }

        public PlusCodeBeanX getPlus_code() {
            return plusCode;
        }

        public void setPlus_code(PlusCodeBeanX plusCode) {
            this.plusCode = plusCode;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }

        /**
         * One address part with long and short name forms plus its own type tags; the three fields
         * are independent and unvalidated.
         */
        public static class AddressComponentsBean {
            public String longName;
            public String shortName;
            public List<String> types;

            public String getLong_name() {
                return longName;
            }

            public void setLong_name(String longName) {
                this.longName = longName;
            }

            public String getShort_name() {
                return shortName;
            }

            public void setShort_name(String shortName) {
                this.shortName = shortName;
            }

            public List<String> getTypes() {
                return types;
            }

            public void setTypes(List<String> types) {
                this.types = types;
            }
        }

        /**
         * Position data of a result: a single point, a location type string and a bounding
         * viewport.
         */
        public static class GeometryBean {
            public LocationBean location;
            public String locationType;
            public ViewportBean viewport;

            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public String getLocation_type() {
                return locationType;
            }

            public void setLocation_type(String locationType) {
                this.locationType = locationType;
            }

            public ViewportBean getViewport() {
                return viewport;
            }

            public void setViewport(ViewportBean viewport) {
                this.viewport = viewport;
            }

            /**
             * Single point as latitude and longitude doubles. An unset point reads as 0.0, 0.0,
             * which cannot be told apart from a real coordinate at that spot.
             */
            public static class LocationBean {
                public double lat;
                public double lng;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }

            /**
             * Bounding box given by two corners; each corner may be null independently.
             */
            public static class ViewportBean {
                public NortheastBean northeast;
                public SouthwestBean southwest;

                public NortheastBean getNortheast() {
                    return northeast;
                }

                public void setNortheast(NortheastBean northeast) {
                    this.northeast = northeast;
                }

                public SouthwestBean getSouthwest() {
                    return southwest;
                }

                public void setSouthwest(SouthwestBean southwest) {
                    this.southwest = southwest;
                }

                /**
                 * Northeast corner. It has the same fields as SouthwestBean and LocationBean but
                 * is a distinct type, so a corner cannot be passed where a LocationBean is
                 * expected.
                 */
                public static class NortheastBean {
                    public double lat;
                    public double lng;

                    public double getLat() {
                        return lat;
                    }

                    public void setLat(double lat) {
                        this.lat = lat;
                    }

                    public double getLng() {
                        return lng;
                    }

                    public void setLng(double lng) {
                        this.lng = lng;
                    }
                }

                /**
                 * Southwest corner; nothing checks that its lat and lng lie below those of the
                 * northeast corner.
                 */
                public static class SouthwestBean {
                    public double lat;
                    public double lng;

                    public double getLat() {
                        return lat;
                    }

                    public void setLat(double lat) {
                        this.lat = lat;
                    }

                    public double getLng() {
                        return lng;
                    }

                    public void setLng(double lng) {
                        this.lng = lng;
                    }
                }
            }
        }

        /**
         * Per-result plus code, separate from the top-level AreaInfo.PlusCodeBean although its
         * fields match.
         */
        public static class PlusCodeBeanX {
            public String compoundCode;
            public String globalCode;

            public String getCompound_code() {
                return compoundCode;
            }

            public void setCompound_code(String compoundCode) {
                this.compoundCode = compoundCode;
            }

            public String getGlobal_code() {
                return globalCode;
            }

            public void setGlobal_code(String globalCode) {
                this.globalCode = globalCode;
            }
        }
    }
}
