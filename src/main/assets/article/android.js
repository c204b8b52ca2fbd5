// The article page's script. DetailActivity.bindContentHtml writes the page's settings as <meta>
// tags, puts the article in the body and links this file after it; DetailActivity then calls
// TouTiao.setFontSize, TouTiao.setDayMode, image_load_cb and insertDiv.

function meta(name) {
    var m = document.querySelector('meta[name="' + name + '"]');
    return m ? m.getAttribute('content') : '';
}

var fontSize = 'm';
var night = false;

function applyClass() {
    document.body.className = 'font_' + fontSize + (night ? ' night' : '');
}

var TouTiao = {
    // s, m, l or xl
    setFontSize: function (size) {
        fontSize = size;
        applyClass();
    },
    // 0 night, 1 day, as DetailActivity sends it (DAY_MODE while night mode is on)
    setDayMode: function (mode) {
        night = mode == 0;
        applyClass();
    }
};

// An article image: <a class="image" origin_src=".." thumb_src=".."><span class="i-holder">
// </span><span class="t-holder">..</span></a>; shown in its holder, through the app's image
// provider when the page names it (url_prefix), else from the network. mode: origin or thumb.
function showImage(link, index, mode) {
    var holder = link.querySelector('.i-holder');
    if (!holder) {
        return;
    }
    var img = document.createElement('img');
    img.src = typeof url_prefix == 'string' ? providerSrc(link, index, mode)
        : link.getAttribute(mode == 'origin' ? 'origin_src' : 'thumb_src');
    if (holder.firstChild) {
        holder.removeChild(holder.firstChild);
    }
    holder.appendChild(img);
    link.className = 'image shown';
}

// The provider's path of a picture, as ImageProvider reads it: getimage/<mode>/<data>/<group id>/
// <index>, <data> being url-safe Base64 of the zlib-deflated JSON of its origin and thumb sources.
function providerSrc(link, index, mode) {
    var origin = link.getAttribute('origin_src');
    var thumb = link.getAttribute('thumb_src');
    var json = JSON.stringify({origin: {uri: origin, urls: [origin]}, thumb: {uri: thumb, urls: [thumb]}});
    return url_prefix + 'getimage/' + mode + '/' + deflate(json) + '/' + meta('group_id') + '/' + index;
}

// zlib data holding the text's UTF-8 bytes in one stored (uncompressed) block, in url-safe Base64.
function deflate(text) {
    var bytes = unescape(encodeURIComponent(text));
    var n = bytes.length;
    var a = 1, b = 0;
    for (var i = 0; i < n; i++) {
        a = (a + bytes.charCodeAt(i)) % 65521;
        b = (b + a) % 65521;
    }
    var zlib = '\x78\x01\x01' + String.fromCharCode(n & 255, n >> 8, ~n & 255, ~n >> 8 & 255) + bytes
        + String.fromCharCode(b >> 8, b & 255, a >> 8, a & 255);
    return btoa(zlib).replace(/\+/g, '-').replace(/\//g, '_');
}

// The app has fetched the index-th image into the provider's cache, its origin or its thumb.
function image_load_cb(index, ok, origin) {
    var link = document.querySelectorAll('a.image')[index];
    if (link && ok) {
        showImage(link, index, origin ? 'origin' : 'thumb');
    }
}

// More about the article (its information's context), put after the article.
function insertDiv(context) {
    if (typeof context != 'string') {
        return;
    }
    var div = document.createElement('div');
    div.className = 'info';
    div.innerHTML = context;
    document.body.appendChild(div);
}

TouTiao.setFontSize(meta('font_size') || 'm');
TouTiao.setDayMode(meta('night_mode') == '1' ? 0 : 1);
if (meta('load_image') != 'none') {
    var links = document.querySelectorAll('a.image');
    for (var i = 0; i < links.length; i++) {
        showImage(links[i], i, meta('load_image'));
    }
}
