#!/usr/bin/env python3
# STAND-IN for the app's content server, which can't be had here. Not the real service: it serves the calls the
# app makes (network.ApiService, api.AdsApiService) from the data files in stubs/data, for runs and tests.
#
#   python3 stubs/content_server.py [--port N] [--host NAME]     (default port 8686, 0 = any free port)
#
# It prints "listening on port N" once it accepts connections. Replies use the envelope that
# app/network/ResponseConverter reads: {"status": 200, "message": "ok", "data": ...}; any other status is an error.
# Lists are paged by the limit and offset that the app sends. /files/<name> serves a picture, honouring Range.
import argparse
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
FILES = os.path.join(DATA, "files")


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


class BadRequest(Exception):
    pass


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("content_server: " + (fmt % args) + "\n")

    # ---- helpers ------------------------------------------------------------------------------------------------
    def base(self):
        return "http://" + (self.headers.get("Host") or "localhost")

    def file_url(self, name):
        return self.base() + "/files/" + name

    def int_arg(self, query, name, default=None):
        values = query.get(name)
        if not values:
            if default is None:
                raise BadRequest("missing " + name)
            return default
        try:
            return int(values[0])
        except ValueError:
            raise BadRequest("bad " + name)

    def page(self, query, items):
        limit = self.int_arg(query, "limit")
        offset = self.int_arg(query, "offset", 0)
        if limit < 0 or offset < 0:
            raise BadRequest("negative limit or offset")
        return items[offset:offset + limit]

    def send_json(self, status, message, data=None):
        body = {"status": status, "message": message}
        if data is not None:
            body["data"] = data
        raw = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def jigsaw(self, picture, category_name):
        return {
            "id": picture["id"],
            "uuid": picture["uuid"],
            "thumbUrl": self.file_url(picture["file"]),
            "srcUrl": self.file_url(picture["file"]),
            "unlockType": picture.get("unlockType", 0),
            "cornerMarker": picture.get("cornerMarker", 0),
            "categoryNames": category_name,
            "onlineDate": picture["onlineDate"],
        }

    # ---- endpoints ----------------------------------------------------------------------------------------------
    def init(self, query):
        banners = [
            {"id": b["id"], "type": b["type"], "url": b.get("url"), "special_id": b.get("special_id"),
             "image": self.file_url(b["file"]), "languageImage": self.file_url(b["file"]), "linkName": b.get("linkName")}
            for b in load("banners.json")
        ]
        return {"config": load("config.json"), "categoryList": load("categories.json"), "bannerList": banners}

    def category(self, category_id, query):
        categories = {c["id"]: c for c in load("categories.json")}
        if category_id not in categories:
            return self.collection_pictures(category_id, query)
        name = categories[category_id]["categoryName"]
        pictures = [p for p in load("pictures.json") if p["category"] == category_id]
        # newest first, as a feed
        pictures.sort(key=lambda p: p["onlineDate"], reverse=True)
        return [self.jigsaw(p, name) for p in self.page(query, pictures)]

    def collection_pictures(self, collection_id, query):
        # a collection's pictures (the detail page asks for them by the collection's id): its first `count`
        # pictures of pictures.json, oldest first
        collections = {c["id"]: c for c in load("collections.json")}
        if collection_id not in collections:
            return None
        c = collections[collection_id]
        pictures = sorted(load("pictures.json"), key=lambda p: p["onlineDate"])[:c["count"]]
        return [self.jigsaw(p, c["name"]) for p in self.page(query, pictures)]

    def daily(self, query):
        now = self.int_arg(query, "ts", int(time.time()))
        # only what is online by the client's time, today first
        pictures = [p for p in load("daily.json") if p["onlineDate"] <= now]
        pictures.sort(key=lambda p: p["onlineDate"], reverse=True)
        return [self.jigsaw(p, p.get("category", "Daily")) for p in self.page(query, pictures)]

    def collections(self, query):
        return [
            {"id": c["id"], "uuid": c["uuid"], "name": c["name"], "title": c["title"],
             "image": self.file_url(c["file"]), "langImage": self.file_url(c["file"]), "count": c["count"]}
            for c in self.page(query, load("collections.json"))
        ]

    def send_file(self, name):
        path = os.path.join(FILES, os.path.basename(name))
        if not os.path.isfile(path):
            self.send_error(404)
            return
        size = os.path.getsize(path)
        start, end = 0, size - 1
        status = 200
        header = self.headers.get("Range")
        if header:
            m = re.fullmatch(r"bytes=(\d*)-(\d*)", header.strip())
            if not m or (m.group(1) == "" and m.group(2) == ""):
                self.send_error(416)
                return
            if m.group(1) == "":
                start = max(0, size - int(m.group(2)))
            else:
                start = int(m.group(1))
                if m.group(2) != "":
                    end = min(end, int(m.group(2)))
            if start >= size or start > end:
                self.send_response(416)
                self.send_header("Content-Range", "bytes */%d" % size)
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            status = 206
        with open(path, "rb") as f:
            f.seek(start)
            data = f.read(end - start + 1)
        self.send_response(status)
        self.send_header("Content-Type", "image/png")
        self.send_header("Accept-Ranges", "bytes")
        if status == 206:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, end, size))
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        try:
            if url.path.startswith("/files/"):
                self.send_file(url.path[len("/files/"):])
                return
            if url.path == "/api/init":
                self.send_json(200, "ok", self.init(query))
                return
            m = re.fullmatch(r"/api/category/(-?\d+)/(pictures|timed)", url.path)
            if m:
                data = self.category(int(m.group(1)), query)
                if data is None:
                    self.send_json(404, "no such category")
                else:
                    self.send_json(200, "ok", data)
                return
            if url.path == "/api/daily":
                self.send_json(200, "ok", self.daily(query))
                return
            if url.path == "/api/collections":
                self.send_json(200, "ok", self.collections(query))
                return
            self.send_json(404, "no such call")
        except BadRequest as e:
            self.send_json(400, str(e))


def main():
    parser = argparse.ArgumentParser(description="content server stand-in")
    parser.add_argument("--port", type=int, default=8686)
    parser.add_argument("--host", default="localhost")
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    print("listening on port %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
