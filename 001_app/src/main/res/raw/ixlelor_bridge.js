// The overlay bridge, run in the overlay's page once it has loaded (WebViewBridge.getBridgeScript):
// the page sends with WebViewBridge.send(event, metadata) and listens with WebViewBridge.addListener.
(function () {
    var listeners = [];
    window.WebViewBridge = {
        send: function (event, metadata) {
            WebViewBridgeAndroid.send(JSON.stringify({ event: event, metadata: metadata }));
        },
        onMessage: function (data) {
            var message = JSON.parse(data);
            listeners.forEach(function (listener) { listener(message); });
        },
        addListener: function (listener) {
            listeners.push(listener);
        }
    };
    window.WebViewBridge.send("bridge.ready");
})();
