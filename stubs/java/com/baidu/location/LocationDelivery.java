// Stand-in part of the Baidu location SDK: one pending report of the location to LocationClient's listeners.
package com.baidu.location;

class LocationDelivery implements Runnable {
    private final LocationClient client;

    LocationDelivery(LocationClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.deliver();
    }
}
