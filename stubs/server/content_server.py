#!/usr/bin/env python3
"""Replacement content server (stand-in for the app's content server, which cannot be reached here).

Serves, from the JSON tables and files under a data folder (default: data/ beside this file):
- the V25 lists /kkrapi/{language,category,extensionBanner,businessContent}/open/list and the sound lists
  /kkrapi/{businessPackage,businessResource}/open/list. Each answer holds the rows changed after the request's
  timestamp (rows keep their updateTime; a row marked deleted stays as such so that later syncs delete it)
  and, as records.timestamp, the newest updateTime of the table;
- the cloud control, new-user template and whitelist JSON files, and every file under files/ (/files/...).
Strings in the data may name "${server}", which becomes this server's own address, so that the app
downloads pictures, zips and music from here, and "${date:N}", the date N days from today. Tables and files are read on every request: changing them
changes the next answers.

    python3 content_server.py [--port 18099] [--data DIR]

With --port 0 a free port is taken; the first line printed is "listening on PORT".
"""
import argparse
import datetime
import json
import os
import re
import sys
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

LISTS = {
    "/kkrapi/language/open/list": ("languages.json", "language"),
    "/kkrapi/category/open/list": ("categories.json", "category"),
    "/kkrapi/extensionBanner/open/list": ("banners.json", "extensionBanner"),
    "/kkrapi/businessContent/open/list": ("pictures.json", "businessResource"),
    "/kkrapi/businessPackage/open/list": ("sound_packages.json", "businessPackage"),
    "/kkrapi/businessResource/open/list": ("sound_tracks.json", "businessResource"),
}
STATIC = {
    "/tghm/tghm_cloud_control.json": "cloud_control.json",
    "/tghm/tghm_new_user_template.json": "new_user_template.json",
}
TYPES = {".json": "application/json", ".svg": "image/svg+xml", ".png": "image/png", ".jpg": "image/jpeg",
         ".zip": "application/zip", ".mp3": "audio/mpeg", ".ogg": "audio/ogg", ".mp4": "video/mp4", ".html": "text/html"}


class Handler(BaseHTTPRequestHandler):
    data_dir = "."

    def log_message(self, fmt, *args):
        pass

    def table(self, name):
        with open(os.path.join(self.data_dir, name), encoding="utf-8") as f:
            text = f.read().replace("${server}", "http://%s:%d" % self.server.server_address[:2])
        days = lambda m: (datetime.date.today() + datetime.timedelta(days=int(m.group(1)))).isoformat()
        return json.loads(re.sub(r"\$\{date:(-?\d+)\}", days, text))

    def send(self, status, body, ctype="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path in LISTS:
            name, key = LISTS[url.path]
            rows = self.table(name)
            try:
                since = int(float(query.get("timestamp", ["0"])[0]))
            except ValueError:
                since = 0
            changed = [row for row in rows if row.get("updateTime", 0) > since]
            if key == "businessPackage":
                tracks = self.table("sound_tracks.json")
                for package in changed:
                    package["resourceContents"] = [t for t in tracks if t.get("businessPackageId") == package["id"]]
            newest = max([row.get("updateTime", 0) for row in rows] + [since])
            answer = {"code": 6000, "msg": "ok", "records": {"timestamp": str(newest), "data": {key: changed}}}
            return self.send(200, json.dumps(answer, ensure_ascii=False).encode())
        if url.path in STATIC or url.path.startswith("/whitelist/"):
            return self.send(200, json.dumps(self.table(STATIC.get(url.path, "whitelist.json"))).encode())
        if url.path.startswith("/files/"):
            path = os.path.normpath(os.path.join(self.data_dir, url.path.lstrip("/")))
            if path.startswith(os.path.join(os.path.abspath(self.data_dir), "files")) and os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), TYPES.get(os.path.splitext(path)[1], "application/octet-stream"))
        self.send(404, b'{"code":404,"msg":"not found"}')


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=18099)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args()
    Handler.data_dir = os.path.abspath(args.data)
    server = HTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
