#!/usr/bin/env python3
"""Stand-in for the app's REST API server, which cannot be had: a small server on this machine.

It keeps real state in memory, seeded from data.json beside it: the users, the access tokens it
has handed out, the one-time tokens of sign-in links and each user's push token. Errors answer
with a JSON body holding a title and a detail.

    python3 stubs/server/server.py [port]    (default 8089, on 127.0.0.1)
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class State:
    def __init__(self, data):
        self.users = {user["email"].lower(): user for user in data["users"]}
        self.link_tokens = {user["login_token"]: user for user in data["users"] if user.get("login_token")}
        self.access_tokens = {}
        self.device_tokens = {}

    def issue_token(self, user):
        token = secrets.token_hex(16)
        self.access_tokens[token] = user
        return {"auth": token}


class ApiError(Exception):
    def __init__(self, status, title, detail):
        super().__init__(detail)
        self.status, self.title, self.detail = status, title, detail


def sign_in(state, user, body):
    email = (body.get("email") or "").strip().lower()
    password = body.get("password") or ""
    if not email or not password:
        raise ApiError(400, "Missing sign-in data", "Please enter your e-mail address and your password.")
    found = state.users.get(email)
    if found is None or found["password"] != password:
        raise ApiError(401, "Sign-in failed", "The e-mail address or the password is not right.")
    return 200, state.issue_token(found)


def sign_in_with_link(state, user, body):
    found = state.link_tokens.pop(body.get("token") or "", None)
    if found is None:
        raise ApiError(401, "Link expired", "This sign-in link has been used or is not valid.")
    return 200, state.issue_token(found)


def update_device_token(state, user, body):
    state.device_tokens[user["id"]] = body.get("token") or ""
    return 200, None


# (method, path) -> (handler, needs a signed-in user)
ROUTES = {
    ("POST", "auth/sign-in"): (sign_in, False),
    ("POST", "auth/token"): (sign_in_with_link, False),
    ("PUT", "devices/token"): (update_device_token, True),
}


class Handler(BaseHTTPRequestHandler):
    state = None

    def handle_request(self, method):
        path = self.path.split("?", 1)[0].strip("/")
        try:
            route = ROUTES.get((method, path))
            if route is None:
                raise ApiError(404, "Not found", f"There is no {method} {path}.")
            handler, needs_user = route
            user = None
            if needs_user:
                header = self.headers.get("Authorization", "")
                user = self.state.access_tokens.get(header.removeprefix("Bearer ").strip())
                if user is None:
                    raise ApiError(401, "Not signed in", "Please sign in again.")
            length = int(self.headers.get("Content-Length") or 0)
            body = json.loads(self.rfile.read(length) or b"{}") if length else {}
            status, result = handler(self.state, user, body)
        except ApiError as error:
            status, result = error.status, {"title": error.title, "detail": error.detail}
        except (ValueError, KeyError) as error:
            status, result = 400, {"title": "Bad request", "detail": str(error)}
        self.send_response(status)
        if result is None:
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        payload = json.dumps(result).encode()
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def do_PUT(self):
        self.handle_request("PUT")

    def do_PATCH(self):
        self.handle_request("PATCH")

    def do_DELETE(self):
        self.handle_request("DELETE")

    def log_message(self, format, *args):
        sys.stderr.write("api: " + format % args + "\n")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    with open(os.path.join(HERE, "data.json")) as f:
        Handler.state = State(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"API stand-in on http://127.0.0.1:{port}/", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
