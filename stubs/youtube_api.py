"""Stands in for the YouTube Data API v3 search on 127.0.0.1; prints its port, then serves.
Usage: python3 stubs/youtube_api.py CATALOGUE.json [PORT]
The catalogue lists videos: videoId, title, channelId, categoryId, publishedAt, thumbnail."""
import json
import sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

videos = json.load(open(sys.argv[1]))


def time(text):
    return datetime.fromisoformat(text.replace('Z', '+00:00'))


def matches(video, q):
    return (all(word in video['title'].lower() for word in q.get('q', '').lower().split())
            and q.get('channelId', video['channelId']) == video['channelId']
            and q.get('videoCategoryId', video['categoryId']) == video['categoryId']
            and time(video['publishedAt']) < time(q.get('publishedBefore', '9999-01-01T00:00:00Z')))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {key: values[0] for key, values in parse_qs(url.query).items()}
        found = sorted((v for v in videos if matches(v, q)), key=lambda v: time(v['publishedAt']), reverse=True)
        body = json.dumps({'items': [{'id': {'videoId': v['videoId']},
                                      'snippet': {'publishedAt': v['publishedAt'], 'title': v['title'],
                                                  'channelId': v['channelId'],
                                                  'thumbnails': {'default': {'url': v['thumbnail']}}}}
                                     for v in found[:int(q.get('maxResults', 5))]]}).encode()
        self.send_response(200 if url.path.endswith('/search') else 404)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
print(server.server_port, flush=True)
server.serve_forever()
